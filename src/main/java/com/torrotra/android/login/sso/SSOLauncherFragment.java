/*
 * Launches the external SSO sign-in and hands its result to SSOLauncherPresenter. createInstance
 * stores the SimpleLoginData in the fragment's arguments. On first creation the fragment reads the
 * SSO URL from that data, picks either a Chrome Custom Tabs intent or a plain SSO activity intent
 * according to policy, and starts it for a result. On a successful result the SsoData goes to the
 * presenter, which runs the login and then calls closeActivity. Cancellation, a click on the error
 * dialog, and closeActivity each finish the host activity.
 */
package com.torrotra.android.login.sso;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.LoginConstants;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.model.SsoData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.SSOUtils;
import com.torrotra.android.views.layout.LoginLoadingBannerView;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.policy.EnableChromeCustomTabs;
import com.torrotra.modules.policy.Policy;

import org.apache.commons.lang.StringUtils;

public class SSOLauncherFragment extends BaseLoginFlowFragment<SSOLauncherPresenter>
        implements ISSOLauncherView, AlertDialogFragment.OnClickListener {

    private static final String SSO_LAUNCHER_ERROR_DIALOG_TAG = "SSO_LAUNCHER_ERROR_DIALOG_TAG";

    private LoginLoadingBannerView loginLoadingBannerView;

    public static SSOLauncherFragment createInstance(SimpleLoginData data) {
        SSOLauncherFragment ssoLauncherFragment = new SSOLauncherFragment();
        Bundle bundle = new Bundle();
        // The data is stored as Serializable so that onActivityCreated and createPresenterFactory
        // can both read it back under the same key.
        bundle.putSerializable(LoginConstants.Extras.ARG_LOGIN_CREDENTIALS, data);
        ssoLauncherFragment.setArguments(bundle);
        return ssoLauncherFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_sso_launcher, container, false);
        // The banner is kept in a field because onActivityResult and hideLoading update it after
        // inflation.
        loginLoadingBannerView = root.findViewById(R.id.loading_banner_view);
        showLoading();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The SSO activity is launched only on first creation; after a configuration change
        // savedInstanceState is non-null, so it is not started a second time.
        if (savedInstanceState == null) {
            SimpleLoginData simpleLoginData = (SimpleLoginData) getArguments().getSerializable(LoginConstants.Extras.ARG_LOGIN_CREDENTIALS);
            if (simpleLoginData != null) {
                String ssoUrl = simpleLoginData.getSSOUrl();
                // Without a URL the fragment only logs. Nothing is launched and the activity is
                // not finished, so the fragment stays on its loading layout.
                if (ssoUrl == null) {
                    Log.e("SSO URL not configured in login data.");
                    return;
                }
                EnableChromeCustomTabs chromeCustomTabs = SSOUtils.getEnableChromeCustomTabs(Policy.INSTANCE, ssoUrl);
                // The choice is made per URL: an EnableChromeCustomTabs.Enabled value selects the
                // Custom Tabs intent and passes that configuration along, and any other value
                // falls back to the plain SSO activity intent.
                Intent ssoLoginIntent = chromeCustomTabs instanceof EnableChromeCustomTabs.Enabled
                        ? Router.createSsoLoginChromeCustomTabsActivityIntent(requireContext(), ((EnableChromeCustomTabs.Enabled) chromeCustomTabs), ssoUrl)
                        : Router.createSsoLoginActivityIntent(requireContext(), ssoUrl);
                // When the SSO activity finishes, it returns SsoData.
                IntentUtils.startActivityForResultSafely(this, ssoLoginIntent, LoginConstants.ActivityCommunication.REQUEST_SSO_ACTIVITY);
            }
        }
    }

    @Override
    public void closeActivity() {
        finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment acts only on RESULT_OK with the SSO request code, and ignores RESULT_OK for
        // any other code. RESULT_CANCELED finishes the activity whatever the request code, and
        // other result codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LoginConstants.ActivityCommunication.REQUEST_SSO_ACTIVITY) {
                // The banner switches to its authenticating state before the presenter starts the
                // login call.
                loginLoadingBannerView.showAuthenticatingFollowing();
                SsoData ssoData = data.getParcelableExtra(LoginConstants.Extras.ARG_CREDENTIALS);
                getPresenter().onGotSSOResponse(ssoData);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finishActivity();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        loginLoadingBannerView.hide();
    }

    @Override
    public void showError(@StringRes int errorMessage) {
        DialogUtil.showAlertDialog(this, SSO_LAUNCHER_ERROR_DIALOG_TAG, errorMessage);
    }

    @Override
    public void onClick(final DialogInterface dialog, final String tag, final int which, @Nullable final ParcelUtils.Persistent[] extras) {
        // The tag is the one passed in showError, so any button on that error dialog finishes the
        // activity, while clicks from dialogs with other tags are ignored.
        if (StringUtils.equals(tag, SSO_LAUNCHER_ERROR_DIALOG_TAG)) {
            finishActivity();
        }
    }

    @Override
    public IPresenterFactory<SSOLauncherPresenter> createPresenterFactory() {
        // The factory captures the login data from the arguments, so the presenter receives the
        // same object that was passed to createInstance.
        Bundle bundlePresenter = getArguments();
        SimpleLoginData loginData = (SimpleLoginData) bundlePresenter.getSerializable(LoginConstants.Extras.ARG_LOGIN_CREDENTIALS);
        return () -> new SSOLauncherPresenter(loginData);
    }
}
