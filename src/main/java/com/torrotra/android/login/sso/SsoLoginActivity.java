/*
 * Hosts the SSO sign-in page in a JavaScript-enabled WebView and returns the resulting SsoData to
 * the caller as the activity result. onInitializedCreate builds the web view client from a
 * delegate, a shared cookie manager and a credentials provider, then either restores the saved
 * page or defers the first load to onResume. Loading, posting and dialogs are driven through the
 * SsoLoginView methods, and setViewState switches the loading banner. Back press reports
 * RESULT_CANCELED and completeSso reports RESULT_OK. Cookies are cleared before the first load and
 * again when the activity finishes.
 */
package com.torrotra.android.login.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.login.model.SsoData;
import com.torrotra.android.performance.trace.StartUpFlowActivity;
import com.torrotra.android.utils.CookieUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.UrlUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.webview.CustomWebViewClient;
import com.torrotra.android.utils.webview.PostInterceptJavascriptInterface;
import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.views.StatusBanner;
import com.torrotra.android.views.UsernamePasswordFragment;
import com.torrotra.android.views.UsernamePasswordFragmentListener;
import com.torrotra.android.views.layout.ConnectionErrorDialog;
import com.torrotra.android.views.layout.LoginLoadingBannerView;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity responsible for displaying the sso login web view
 *
 * It handles save/restore of its instance state itself, persisting the web view state,
 * the web view client state and the user agent.
 *
 * **/
public class SsoLoginActivity extends BaseActivity<SsoLoginPresenter> implements StartUpFlowActivity, SsoLoginView,
        AlertDialogFragment.OnClickListener {

    /**
     * Tag for the error alert shown by showErrorDialog.
     */
    private static final String DIALOG_DOMAIN = "dialog.domain";
    /**
     * showAuthDialog adds and dismissAuthDialog looks up the fragment by this one tag, so both
     * must use it for the dialog to be removed.
     */
    private static final String AUTH_DIALOG_TAG = "authentication_dialog";

    CustomWebViewClient mSsoLoginWebViewClient;

    WebView mWebView;
    LoginLoadingBannerView mLoginLoadingBannerView;

    /**
     * Starts at IDLE, so the setViewState(LOADING) call in onInitializedCreate counts as a change
     * and shows the loading banner.
     */
    private SsoLoginViewState mCurrentSsoLoginViewState = SsoLoginViewState.IDLE;
    private String mSsoUrl;
    /**
     * Set to true only on a fresh creation and reset by the first onResume, so the SSO URL is
     * loaded once and never over a restored page.
     */
    private boolean needsLoadUrl;

    public static Intent createIntent(@NonNull Context context, @NonNull String ssoUrl) {
        Intent intent = new Intent(context, SsoLoginActivity.class);
        // The key must match the one read in onInitializedCreate; getStringExtra yields null if
        // the extra is absent.
        intent.putExtra("ARG_SSO_URL", ssoUrl);
        return intent;
    }

    @Nullable
    @Override
    public IPresenterFactory<SsoLoginPresenter> createPresenterFactory() {
        return SsoLoginPresenter::new;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_sso_login);
        // The plain toolbar is used when the app policy has a non-blank SSO server URL; otherwise
        // a toolbar with a close button is shown.
        if (StringUtils.isNotBlank(BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl())) {
            setupToolbar(getString(R.string.str_act_sso_sign_in));
        } else {
            setupToolbarWithClose(getString(R.string.str_act_sso_sign_in));
        }
        mLoginLoadingBannerView = findViewById(R.id.sso_login_loading_banner_view);
        setViewState(SsoLoginViewState.LOADING);

        mWebView = findViewById(R.id.sso_login_web_view);
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);

        mSsoUrl = getIntent().getStringExtra("ARG_SSO_URL");
        NetworkLogKt.network(Log.INSTANCE).i("Setting ssoUrl to %s ", ObfuscationKt.obfuscate(mSsoUrl));

        // The delegate and the web view client share this one cookie manager.
        final WebViewCookieManager cookieManager = new WebViewCookieManager();

        SsoLoginWebViewClientDelegate clientDelegate = new SsoLoginWebViewClientDelegate(this, mSsoUrl,
                cookieManager);
        // The activity is passed as the SsoLoginView whose auth dialog the provider drives.
        UserInputedCredentialsProvider credentialsProvider = new UserInputedCredentialsProvider(SsoLoginActivity.this);

        mSsoLoginWebViewClient = BaseApp.getCoreComponentFactory().createWebViewClient(clientDelegate, this,
                cookieManager, credentialsProvider);
        PostInterceptJavascriptInterface interceptor = new PostInterceptJavascriptInterface(mSsoLoginWebViewClient);

        mWebView.setWebViewClient(mSsoLoginWebViewClient);
        // Page scripts can reach the interceptor under the name "interception".
        mWebView.addJavascriptInterface(interceptor, "interception");

        // On re-creation the client state, page and user agent come from the bundle written in
        // onSaveInstanceState, so no fresh load is scheduled.
        if (savedInstanceState != null) {
            needsLoadUrl = false;

            mSsoLoginWebViewClient.restoreInstanceState(savedInstanceState);
            mWebView.restoreState(savedInstanceState);
            mWebView.getSettings().setUserAgentString(savedInstanceState.getString("ARG_USER_AGENT"));
        } else {
            needsLoadUrl = true;
        }
        addLogCaptureHookPoint();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // Clearing the flag first means a later pause and resume does not reload the page.
        if (needsLoadUrl) {
            needsLoadUrl = false;
            onUserAgentDetermined();
        }
    }

    /**
     * Sets the app's user agent, clears stored HTTP auth credentials and all cookies, then sets
     * the locale cookie for the SSO domain and loads the URL. Clearing comes before the locale
     * cookie, so that cookie is not removed by this clear.
     */
    private void onUserAgentDetermined() {
        WebSettings webSettings = mWebView.getSettings();
        Log.d("Web view old user agent: %s", webSettings.getUserAgentString());
        webSettings.setUserAgentString(((BaseApp) BaseApp.getContext())
                .getDependenciesContainer().getUserAgentProvider().getUserAgent());
        Log.d("Web view new user agent: %s", webSettings.getUserAgentString());

        WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
        mSsoLoginWebViewClient.clearAllCookies();
        CookieUtils.setupLocaleCookie(UrlUtils.getDomainName(mSsoUrl));

        mWebView.loadUrl(mSsoUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled on every destroy, including re-creation.
        if (mSsoLoginWebViewClient != null) {
            mSsoLoginWebViewClient.cancelPendingRequests();
        }

        // Cookies are cleared only when the activity is really finishing, not on a configuration
        // change.
        if (isFinishing() && mWebView != null) {
            mSsoLoginWebViewClient.clearAllCookies();
        }
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityEvent(ConnectivityEvent event) {
        // Every connectivity change re-checks the network, hiding the error dialog when online and
        // showing it when offline.
        if (NetworkUtils.isOnline(this)) {
            ConnectionErrorDialog.hide();
        } else {
            ConnectionErrorDialog.show(this);
        }
    }

    /**
     * Add long click and tap hooks on the toolbar which would navigate to log activity
     */
    private void addLogCaptureHookPoint() {
        // Returning false leaves the long click unconsumed.
        findViewById(R.id.toolbar_actionbar).setOnLongClickListener(v -> {
            Router.startLogActivity(this);
            return false;
        });
        ViewUtils.addTapListener(findViewById(R.id.toolbar_actionbar), () -> Router.startLogActivity(this),
                1, 5);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each piece written here is read back in the restore branch of onInitializedCreate; the
        // user agent uses the key "ARG_USER_AGENT" in both places.
        mSsoLoginWebViewClient.saveInstanceState(outState);
        mWebView.saveState(outState);
        outState.putString("ARG_USER_AGENT", mWebView.getSettings().getUserAgentString());
    }

    @NonNull
    @Override
    public byte[] performJavaScriptInjection(@NonNull final byte[] data) throws IOException {
        String jsInterceptorString = PostInterceptJavascriptInterface.injectJavaScriptInterceptor(
                getApplicationContext(), data);
        // The interceptor string is encoded with the platform default charset.
        return jsInterceptorString.getBytes(Charset.defaultCharset().displayName());
    }

    @Override
    public void loadUrl(@NonNull String ssoUrl) {
        // Posting queues the load on the view's UI thread, so callers on other threads can use it.
        mWebView.post(() -> mWebView.loadUrl(ssoUrl));
    }

    @Override
    public void postUrl(@NonNull String targetUrl, @NonNull byte[] postData) {
        mWebView.post(() -> mWebView.postUrl(targetUrl, postData));
    }

    @Override
    public void loadData(@NonNull String data) {
        // Unlike loadUrl and postUrl, this runs directly on the calling thread.
        mWebView.loadData(data, "text/html", "UTF-8");
    }

    @Override
    public void showAuthDialog(@NonNull UsernamePasswordFragmentListener listener, @NonNull String domain) {
        if (!isFinishing() && !isDestroyed()) {
            UsernamePasswordFragment customUsernamePasswordFragment =
                    UsernamePasswordFragment.createInstance(listener, domain);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(customUsernamePasswordFragment, AUTH_DIALOG_TAG);
            // Allowing state loss keeps the commit from throwing if state was already saved.
            transaction.commitAllowingStateLoss();
        } else {
            // When the activity is going away the listener is told the user cancelled, which lets
            // a waiting credentials request finish instead of waiting for its timeout.
            listener.onCancelClick();
        }
    }

    @Override
    public void dismissAuthDialog() {
        if (!isFinishing() && !isDestroyed()) {
            Fragment authFragment = getSupportFragmentManager().findFragmentByTag(AUTH_DIALOG_TAG);
            if (authFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(authFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void setViewState(@NonNull SsoLoginViewState state) {
        if (mCurrentSsoLoginViewState != state) {
            // Once AUTHENTICATING is reached, every later change is ignored, so the banner stays
            // on authenticating for the rest of the activity's life.
            if (mCurrentSsoLoginViewState == SsoLoginViewState.AUTHENTICATING) {
                // The UI does not need to be changed if we are already
                // displaying the authenticating view.
                return;
            }

            Log.d("Web view change ssoLoginViewState from %s to %s", mCurrentSsoLoginViewState, state);
            // For example, IDLE then setViewState(LOADING) calls showLoading and stores LOADING; a
            // second LOADING call is a no-op.
            switch (state) {
                case LOADING:
                    mLoginLoadingBannerView.showLoading();
                    break;
                case AUTHENTICATING:
                    mLoginLoadingBannerView.showAuthenticating();
                    break;
                case IDLE:
                default:
                    mLoginLoadingBannerView.hide();
            }
            mCurrentSsoLoginViewState = state;
        }
    }

    @Override
    public void showErrorDialog(int errorCode, String failingUrl) {
        String errorTitle = getString(R.string.str_act_sso_error_title);
        String errorMsgTemplate = getString(R.string.str_act_sso_network_error_msg,
                String.valueOf(errorCode));
        // A failed host lookup replaces the code-bearing message with the domain error text.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            errorMsgTemplate = getString(R.string.str_act_sso_domain_error_msg);
        }

        // The dialog is shown only while the view is visible; otherwise the error is dropped.
        if (isViewVisible()) {
            DialogUtil.showAlertDialog(this, DIALOG_DOMAIN, errorTitle, errorMsgTemplate);
        }
    }

    @Override
    public void completeSso(SsoData ssoData) {
        Intent intent = new Intent();
        intent.putExtra("extra.sso.data", ssoData);
        // The caller reads the SsoData from the "extra.sso.data" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Nullable
    @Override
    public StatusBanner getStatusBanner() {
        // No status banner is offered for this screen.
        return null;
    }

    /**
     * Alert dialog button clicks delivered to this activity are ignored.
     */
    @Override
    public void onClick(@NonNull DialogInterface dialogInterface, @NonNull String tag, int which,
            @Nullable ParcelUtils.Persistent[] args) {
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return true;
    }
}
