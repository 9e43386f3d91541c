/*
 * Validates the number typed on the add-number screen, saves it into the shared login data and
 * starts the matching login-flow step. Failures come back through handleSubscriptionFailure and
 * are shown as dialogs. The registration flag decides whether the registration or the login
 * variant of the add-number step runs.
 */
package com.torrotra.android.login.twofa.addnumber;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.twofa.TwoFaNumberException;
import com.torrotra.android.utils.Validator;

import org.apache.commons.lang.StringUtils;

class TwoFaAddNumberPresenter extends BaseLoginFlowPresenter<ITwoFaAddNumberView> {

    private static final String DEFAULT_COUNTRY_CODE = "1";

    private final SimpleLoginData mLoginData;
    private final boolean mIsRegistration;

    public TwoFaAddNumberPresenter(@NonNull SimpleLoginData loginData, boolean isRegistration) {
        super(new ITwoFaAddNumberView.Proxy());
        mLoginData = loginData;
        mIsRegistration = isRegistration;
    }

    public void onSubmitClicked(@NonNull String countryCode, @NonNull String phoneNumber) {
        String countryCodeToUse=countryCode;
        // An empty country code falls back to "1", and no other check is made on it.
        if(StringUtils.isEmpty(countryCodeToUse)){
            countryCodeToUse=DEFAULT_COUNTRY_CODE;
        }
        // Joined with no separator. For example, "" and "5551234567" give "15551234567", which is
        // stored; the number itself is validated.
        String fullPhoneNumber = (countryCodeToUse.concat(phoneNumber));
        if (!Validator.isValidPhoneNumber(phoneNumber)) {
            getView().showError(R.string.str_act_login_please_enter_a_valid_phone_number);
        } else {
            // The login data object is changed in place before subscribing, so the flow step and
            // later screens see the full number.
            mLoginData.setPhoneNumber(fullPhoneNumber);
            subscribeToObservable(mIsRegistration ? LoginFlow.registrationAddTwoFaNumber(mLoginData)
                                      : LoginFlow.loginAddTwoFaNumber(mLoginData));
        }
    }

    @Override
    public void handleSubscriptionFailure(Throwable e) {
        // LOCKED_OUT from the manager shows the lockout dialog. Any error that is not this
        // exception type shows the generic add-number error dialog.
        if (e instanceof TwoFaNumberException) {
            if (((TwoFaNumberException) e).getFailureType()
                == TwoFaNumberException.TwoFaNumberFailureType.LOCKED_OUT) {
                getView().showErrorDialog(R.string.str_twofa_verify_code_locked_out);
            }
        } else {
            getView().showErrorDialog(
                R.string.str_twofa_add_there_was_an_error_adding_number);
        }
    }
}
