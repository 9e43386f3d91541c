/*
 * Sends the stored phone number and two-factor code to the server and classifies the reply. A
 * response that is not an error passes through and is replaced by the same SimpleLoginData. An
 * error becomes either a TwoFaNumberException, for a lockout or a wrong code, or an
 * UnexpectedResponseException. The caller must set both the phone number and the code on the login
 * data first.
 */
package com.torrotra.android.login.twofa.verifycode;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.twofactorauth.TwoFAVerifyNumberRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.twofa.TwoFaNumberException;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import rx.Observable;

public class TwoFaVerifyCodeManager {

    private static final String INCORRECT_CODE = "INCORRECT_CODE";
    private static final int TWO_FA_VERIFY_CODE_LOCKED_OUT = 2000;

    /**
     * Verifies the two-factor code sent to the user's phone number.
     */
    public static Observable<SimpleLoginData> verifyTwoFaPublicPod(
        @NonNull SimpleLoginData loginData) {

        return verifyNumberRequest(loginData).map(dataResponse -> loginData);
    }

    private static Observable<DataResponse> verifyNumberRequest(@NonNull SimpleLoginData loginData) {
        String phoneNumber = loginData.getPhoneNumber();
        String twoFaCode = loginData.getTwofa();

        return DataServer.instance()
            .execute(createVerifyRequest(phoneNumber, twoFaCode))
            .concatMap(TwoFaVerifyCodeManager::checkForErrorAndCast);
    }

    private static TwoFAVerifyNumberRequest createVerifyRequest(@NonNull String phoneNumber,
                                                                @NonNull String twoFaCode) {
        return new TwoFAVerifyNumberRequest(phoneNumber, twoFaCode);
    }

    private static Observable<DataResponse> checkForErrorAndCast(DataResponse response) {
        if (response.isError()) {
            // Only 422 replies are examined further, and any other error status is treated as
            // unexpected.
            if (response.getStatusCode() == BaseDataResponse.ERROR_CODE_UNPROCESSABLE_ENTITY) {
                // The lockout check runs before the type check, so a 422 with error_id 2000 is
                // LOCKED_OUT even if its type is INCORRECT_CODE. A 422 with type "incorrect_code"
                // and no error_id gives INCORRECT_2FA, because the comparison ignores case.
                if (response.get("error_id") != null &&
                    (((Double) response.get("error_id")).intValue() == TWO_FA_VERIFY_CODE_LOCKED_OUT)) {
                    return Observable.error(
                        new TwoFaNumberException(TwoFaNumberException.TwoFaNumberFailureType.LOCKED_OUT));
                } else if (INCORRECT_CODE.equalsIgnoreCase((String) response.get("type"))) {
                    return Observable.error(
                        new TwoFaNumberException(TwoFaNumberException.TwoFaNumberFailureType.INCORRECT_2FA));
                } else {
                    return Observable.error(new UnexpectedResponseException(response));
                }
            } else {
                return Observable.error(new UnexpectedResponseException(response));
            }
        } else {
            return Observable.just(response);
        }
    }
}
