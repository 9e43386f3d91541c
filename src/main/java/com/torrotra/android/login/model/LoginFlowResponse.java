package com.torrotra.android.login.model;

/**
 * Login data paired with the screen the login flow moves to next
 */
public class LoginFlowResponse {
    private SimpleLoginData mLoginData;
    private LoginFlowView mScreenTransition;

    /**
     * Keeps both references exactly as given, with no null check or copy.
     */
    public LoginFlowResponse(SimpleLoginData loginData, LoginFlowView screen) {
        mLoginData = loginData;
        mScreenTransition = screen;
    }

    public SimpleLoginData getLoginData() {
        return mLoginData;
    }

    public LoginFlowView getScreenTransition() {
        return mScreenTransition;
    }
}
