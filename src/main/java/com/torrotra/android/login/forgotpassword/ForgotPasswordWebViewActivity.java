/*
 * Shows the server's forgot-password page in a WebView. The page's base address comes from the
 * current pod, and the user's email can be passed in through the intent. The presenter drives the
 * page through the ForgotPasswordView calls. The web view client, built from a delegate of this
 * activity, intercepts page requests through a JavaScript interface. The client's state, the web
 * view state and the user agent are saved and restored together. Cookies are cleared once the
 * activity finishes, and screenshots are always blocked.
 */
package com.torrotra.android.login.forgotpassword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.performance.trace.StartUpFlowActivity;
import com.torrotra.android.utils.CookieUtils;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.webview.CustomWebViewClient;
import com.torrotra.android.utils.webview.PostInterceptJavascriptInterface;
import com.torrotra.android.views.layout.ConnectionErrorDialog;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ForgotPasswordWebViewActivity extends BaseActivity<ForgotPasswordPresenter>
    implements StartUpFlowActivity, ForgotPasswordView {

  /**
   * Fragment route appended to baseUrl to open the mobile forgot-password page.
   */
  private static final String FORGOT_PASSWORD_PATH = "#mobile/forgot-password";
  private static final String ARG_USER_EMAIL = "ARG_USER_EMAIL";

  @NonNull
  private final String baseUrl = DataServer.instance().getRemoteDataManager().getPodBaseUri().toString();
  private WebView webView;
  private ProgressBar loadingProgressBar;
  private CustomWebViewClient forgotPasswordWebViewClient;

  @NonNull
  public static Intent getIntent(@NonNull Context context, @Nullable String userEmail) {
    Intent intent = new Intent(context, ForgotPasswordWebViewActivity.class);
    intent.putExtra(ARG_USER_EMAIL, userEmail);
    return intent;
  }

  /**
   * JavaScript is enabled because the page, the request interceptor and setUserEmail all rely on
   * it.
   */
  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);

    setContentView(R.layout.activity_forgot_password_webview);
    setupToolbarWithClose(getString(R.string.str_act_forgot_password_title));

    webView = findViewById(R.id.forgot_password_webview);
    loadingProgressBar = findViewById(R.id.loading_progress_bar);

    WebSettings webSettings = webView.getSettings();
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setJavaScriptEnabled(true);

    ForgotPasswordWebViewClientDelegate
        forgotPasswordWebViewClientDelegate =
        new ForgotPasswordWebViewClientDelegate(this);
    forgotPasswordWebViewClient =
        BaseApp.getCoreComponentFactory().createWebViewClient(forgotPasswordWebViewClientDelegate,
            this, null);
    // The interface wraps the same client that is set on the WebView, so intercepted POSTs reach
    // that client.
    PostInterceptJavascriptInterface postInterceptJavascriptInterface =
        new PostInterceptJavascriptInterface(forgotPasswordWebViewClient);
    webView.setWebViewClient(forgotPasswordWebViewClient);
    // The WebView exposes the interface to page JavaScript as a global object named interception.
    webView.addJavascriptInterface(postInterceptJavascriptInterface, "interception");

    // The restore order matches onSaveInstanceState: first the client state, then the WebView
    // state, then the user agent.
    if (savedInstanceState != null) {
      forgotPasswordWebViewClient.restoreInstanceState(savedInstanceState);
      webView.restoreState(savedInstanceState);
      webView.getSettings().setUserAgentString(savedInstanceState.getString("ARG_USER_AGENT"));
    }

    addLogCaptureHookPoint();
  }

  @Override
  public void onResume() {
    super.onResume();

    webView.onResume();

    Log.d("Web view old user agent: %s", webView.getSettings().getUserAgentString());

    WebSettings settings = webView.getSettings();
    // The user agent is replaced on every resume, so the value restored in onInitializedCreate
    // only lasts until this runs.
    settings.setUserAgentString(((BaseApp) BaseApp.getContext()).getDependenciesContainer().getUserAgentProvider().getUserAgent());

    Log.d("Web view new user agent: %s", settings.getUserAgentString());

    // The locale cookie is set before loading, so the page request carries it.
    CookieUtils.setupLocaleCookie(baseUrl);
    // The page is loaded again on each resume, not only the first time.
    webView.loadUrl(baseUrl + FORGOT_PASSWORD_PATH);

  }

  @Override
  public void onPause() {
    super.onPause();

    webView.onPause();
  }

  @Override
  public void onDestroy() {
    // Pending client requests are cancelled on every destroy, including configuration changes.
    if (forgotPasswordWebViewClient != null) {
      forgotPasswordWebViewClient.cancelPendingRequests();
    }
    // Cookies are cleared only when the activity is really finishing, so they survive a
    // recreation.
    if (isFinishing()) {
      if (webView != null) {
        forgotPasswordWebViewClient.clearAllCookies();
      }
    }
    super.onDestroy();
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectivityEvent(@NonNull ConnectivityEvent event) {
    if (NetworkUtils.isOnline(this)) {
      ConnectionErrorDialog.hide();
    } else {
      ConnectionErrorDialog.show(this);
    }
  }

  private void addLogCaptureHookPoint() {
    // A long press or repeated taps on the toolbar open the logs activity
    findViewById(R.id.toolbar_actionbar).setOnLongClickListener(v -> {
      Router.startLogActivity(ForgotPasswordWebViewActivity.this);
      // Returning false leaves the long press unconsumed.
      return false;
    });

    ViewUtils.addTapListener(findViewById(R.id.toolbar_actionbar),
        () -> Router.startLogActivity(ForgotPasswordWebViewActivity.this), 1,
        5);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saves the same three pieces, in the same order, that onInitializedCreate restores.
    forgotPasswordWebViewClient.saveInstanceState(outState);
    webView.saveState(outState);
    outState.putString("ARG_USER_AGENT", webView.getSettings().getUserAgentString());
  }

  @NonNull
  @Override
  public byte[] performJavaScriptInjection(@NonNull byte[] pageBytes) throws IOException {
    // The page with the injected interceptor script is turned back into bytes using the platform's
    // default charset.
    return PostInterceptJavascriptInterface.injectJavaScriptInterceptor(
        getApplicationContext(), pageBytes).getBytes(Charset.defaultCharset().displayName());
  }

  @Override
  public void loadUrl(@NonNull String url) {
    // Posted to the WebView's queue so the load runs on the UI thread even when called from
    // another thread; postUrl does the same.
    webView.post(() -> webView.loadUrl(url));
  }

  @Override
  public void loadData(@NonNull String url) {
    webView.loadData(url, "text/html", "UTF-8");
  }

  @Override
  public void postUrl(@NonNull String url, @NonNull byte[] data) {
    webView.post(() -> webView.postUrl(url, data));
  }

  @Override
  public void showLoading() {
    loadingProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    loadingProgressBar.setVisibility(View.GONE);
  }

  @Override
  public void setUserEmail() {
    // The email is quoted as a JavaScript string literal so it cannot break out of the script
    String javaScript =
        "javascript: {" + "document.getElementsByName(\"recover-email\")[0].value ="
            + JSONObject.quote(getEmail()) + ";" + "};";
    // The script's return value is ignored.
    webView.evaluateJavascript(javaScript, value -> { });
  }

  @NonNull
  private String getEmail() {
    // getIntent here is the activity's own no-argument method, not the static factory. It yields
    // an empty string when there are no extras or no email.
    return getIntent().getExtras() != null ? getIntent().getExtras().getString(ARG_USER_EMAIL, "") : "";
  }

  @Nullable
  @Override
  public IPresenterFactory<ForgotPasswordPresenter> createPresenterFactory() {
    // The presenter needs no arguments; the email is read from the intent by getEmail.
    return ForgotPasswordPresenter::new;
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    // Final, so subclasses cannot allow screenshots of this screen.
    return true;
  }
}
