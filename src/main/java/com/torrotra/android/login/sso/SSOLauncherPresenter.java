/*
 * Runs the SSO login once the fragment delivers SsoData: onGotSSOResponse subscribes to
 * LoginFlow.ssoLogin with the stored login data. On success the base class's handling runs first,
 * and then the view is asked to close its activity. The presenter reaches the view through an
 * ISSOLauncherView.Proxy.
 */
package com.torrotra.android.login.sso;

import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.model.SsoData;

public class SSOLauncherPresenter extends BaseLoginFlowPresenter<ISSOLauncherView> {

    private SimpleLoginData mLoginData;

    public SSOLauncherPresenter(SimpleLoginData credentials) {
        super(new ISSOLauncherView.Proxy());
        mLoginData = credentials;
    }

    public void onGotSSOResponse(SsoData ssoData) {
        subscribeToObservable(LoginFlow.ssoLogin(mLoginData, ssoData));
    }

    @Override
    public void handleSubscriptionSuccess(LoginFlowResponse loginResponse) {
        super.handleSubscriptionSuccess(loginResponse);
        getView().closeActivity();
    }
}
