/*
 * Drives the verify-code screen: checks a code, stores it in the shared login data and starts the
 * registration or login verify step, or starts one of three resend steps. Results come back
 * through handleSubscriptionSuccess and handleSubscriptionFailure. These show a toast for a
 * resend, map manager and login exceptions to dialogs, and leave everything else to the base
 * presenter.
 */
package com.torrotra.android.login.twofa.verifycode;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.traditionallogin.TraditionalLoginManager;
import com.torrotra.android.login.twofa.TwoFaNumberException;

import org.apache.commons.lang.StringUtils;

class TwoFaVerifyCodePresenter extends BaseLoginFlowPresenter<ITwoFaVerifyCodeView> {

    /**
     * Length a code must have before it is sent, in both registration and login mode.
     */
    private static final int REGISTRATION_CODE_LENGTH = 6;

    private final SimpleLoginData mLoginData;
    private final boolean mIsRegistration;

    public TwoFaVerifyCodePresenter(@NonNull SimpleLoginData loginData, boolean isRegistration) {
        super(new ITwoFaVerifyCodeView.Proxy());
        mLoginData = loginData;
        mIsRegistration = isRegistration;
    }

    public void onTwoFaCodeAdded(@NonNull String code) {
        // The code must be all digits and exactly six characters long. For example, "123456" is
        // sent, while "12345" and "12a456" get the invalid-code dialog.
        if (StringUtils.isNumeric(code) && code.length() == REGISTRATION_CODE_LENGTH) {
            mLoginData.setTwofa(code);
            subscribeToObservable(mIsRegistration ? LoginFlow.registrationVerifyTwoFaCode(
                mLoginData) : LoginFlow.loginVerifyTwoFaCode(mLoginData));
        } else {
            getView().showErrorDialog(R.string.str_act_login_invalid_two_fa_code);
        }
    }

    public void onResendClicked() {
        // Registration resends through the registration step. In login mode, a phone number
        // already on the login data picks the registered-login resend, and a null number picks the
        // plain login resend.
        subscribeToObservable(mIsRegistration ? LoginFlow.registrationResendTwoFaCode(mLoginData)
                                  : mLoginData.getPhoneNumber() != null
                                        ? LoginFlow.registeredLoginResendTwoFaCode(mLoginData)
                                        : LoginFlow.loginResendTwoFaCode(mLoginData));
    }

    @Override
    public void handleSubscriptionSuccess(LoginFlowResponse response) {
        // A step that leads back to either verify-code screen is treated as a successful resend,
        // so the user stays here and sees a toast. Any other transition is handled by the base
        // class.
        if (response.getScreenTransition() == LoginFlowView.TWO_FA_VERIFY_CODE_LOGIN ||
            response.getScreenTransition() == LoginFlowView.TWO_FA_VERIFY_CODE_REGISTRATION) {
            getView().showMessage(R.string.str_twofa_verify_the_code_has_been_resent);
        } else {
            super.handleSubscriptionSuccess(response);
        }
    }

    @Override
    public void handleSubscriptionFailure(Throwable e) {
        // Login exceptions from the verify step and TwoFaNumberException from the manager each map
        // their failure types to dialogs, and INVALID_LOGIN and INCORRECT_2FA show the same
        // message. Other errors go to the base class.
        if (e instanceof TraditionalLoginManager.TraditionalLoginException) {
            switch ((((TraditionalLoginManager.TraditionalLoginException) e).getFailureType())) {
                case LOCKED_OUT:
                    getView().showErrorDialog(
                        R.string.str_act_login_sorry_you_ve_tried_to_sign_in_many_times);
                    break;
                case CODE_EXPIRED:
                    getView().showErrorDialog(
                        R.string.str_act_login_the_two_factor_auth_code_expired);
                    break;
                case INVALID_LOGIN:
                    getView().showErrorDialog(R.string.str_act_login_failed_verifying_2fa_code);
                    break;
            }
        } else if (e instanceof TwoFaNumberException) {
            switch ((((TwoFaNumberException) e).getFailureType())) {
                case LOCKED_OUT:
                    getView().showErrorDialog(R.string.str_twofa_verify_code_locked_out);
                    break;
                case INCORRECT_2FA:
                    getView().showErrorDialog(R.string.str_act_login_failed_verifying_2fa_code);
                    break;
            }
        } else {
            super.handleSubscriptionFailure(e);
        }
    }
}
