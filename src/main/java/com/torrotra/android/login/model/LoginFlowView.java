/*
 * Lists the screens the login flow can move to; LoginFlowResponse pairs one of them with the
 * SimpleLoginData for that step.
 */
package com.torrotra.android.login.model;

public enum LoginFlowView {
    GATHER_POD_EMAIL,
    GATHER_POD_INPUT,
    TRADITIONAL_LOGIN,
    OLD_STYLE_LOGIN,
    CUSTOM_SSO_LOGIN,
    SSO_LOGIN,
    OPEN_EMAIL,
    TWO_FA_ADD_NUMBER_LOGIN,
    TWO_FA_VERIFY_CODE_LOGIN,
    UPDATE_NEEDED,
    FORGOT_PASSWORD,
    TWO_FA_ADD_NUMBER_REGISTRATION,
    TWO_FA_VERIFY_CODE_REGISTRATION,
    LOGIN_COMPLETION,
    LOGIN_COMPLETE
}
