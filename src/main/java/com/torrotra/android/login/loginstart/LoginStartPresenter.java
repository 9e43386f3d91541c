/*
 * Decides how login begins, based on app policy. On first display, a set SSO server URL launches
 * SSO: in Chrome Custom Tabs when policy enables them for that URL, otherwise in the plain SSO
 * activity. With no SSO but a pod domain, it sets up login for that pod. With neither, it waits
 * for the sign-in button. Each user action or activity result subscribes one LoginFlow observable
 * through subscribeToObservable.
 */
package com.torrotra.android.login.loginstart;

import com.torrotra.android.BaseApp;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.model.SsoData;
import com.torrotra.android.utils.SSOUtils;
import com.torrotra.modules.policy.EnableChromeCustomTabs;
import com.torrotra.modules.policy.Policy;

import org.apache.commons.lang.StringUtils;

class LoginStartPresenter extends BaseLoginFlowPresenter<ILoginStartView> {

    public LoginStartPresenter() {
        super(new ILoginStartView.Proxy());
    }

    public void onViewFirstDisplayed() {
        // SSO is checked first, so it wins when both an SSO URL and a pod domain are set.
        if (isCustomSSO()) {
            String ssoServerUrl = BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl();
            // Only the Enabled variant carries the configuration to pass on; any other result
            // falls back to the plain SSO activity.
            EnableChromeCustomTabs enableChromeCustomTabs = SSOUtils.getEnableChromeCustomTabs(Policy.INSTANCE, ssoServerUrl);
            if (enableChromeCustomTabs instanceof EnableChromeCustomTabs.Enabled) {
                getView().launchCustomSSOInChromeCustomTabs((EnableChromeCustomTabs.Enabled) enableChromeCustomTabs);
            } else {
                getView()
                        .launchCustomSSO();
            }
        } else if (hasPodDomain()) {
            onLoginWithPodDomain();
        }
    }

    private boolean isCustomSSO() {
        String ssoServerurl = BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl();
        // StringUtils.isNotEmpty treats both null and zero-length as "no SSO".
        return StringUtils.isNotEmpty(ssoServerurl);
    }

    private boolean hasPodDomain() {
        String podDomain = BaseApp.getCoreComponentFactory().getAppPolicy().podDomain();
        return StringUtils.isNotEmpty(podDomain);
    }

    private void onLoginWithPodDomain() {
        // Only the pod is set; every other field keeps its default.
        SimpleLoginData loginCredentials = new SimpleLoginData();
        loginCredentials.setPod(BaseApp.getCoreComponentFactory().getAppPolicy().podDomain());
        subscribeToObservable(LoginFlow.setupForPod(loginCredentials));
    }

    public void onSignInClicked() {
        subscribeToObservable(LoginFlow.startSignInFlow());
    }

    public void onCustomLoginResult(SimpleLoginData loginCredentials) {
        subscribeToObservable(LoginFlow.customLoginTraditional(loginCredentials));
    }

    public void onCustomSSOResult(SsoData ssoData) {
        subscribeToObservable(LoginFlow.customLoginSSO(ssoData));
    }

    @Override
    public void onLogoTapped() {
        // Bypasses policy entirely and opens the old-style login view with empty credentials.
        getView().launchLoginFlowView(LoginFlowView.OLD_STYLE_LOGIN, new SimpleLoginData());
    }
}
