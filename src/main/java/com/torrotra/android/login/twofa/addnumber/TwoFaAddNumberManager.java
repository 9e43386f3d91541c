/*
 * Sends the two-factor phone number to the server and turns the reply into either a
 * TwoFaAddNumberResponse or an error. addTwoFANumber picks one of two request shapes, runs it
 * through DataServer and passes each response to checkForErrorAndCast. That method maps a lockout
 * to TwoFaNumberException and any other error to UnexpectedResponseException. The phone number
 * must already be set on the SimpleLoginData before the call.
 */
package com.torrotra.android.login.twofa.addnumber;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.twofactorauth.TwoFAAddNumberRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.twofa.TwoFaNumberException;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import rx.Observable;

public class TwoFaAddNumberManager {

    /**
     * Server error_id that marks a lockout for this request. It is compared only against the
     * error_id of a 422 response.
     */
    private static final int TWO_FA_ADD_NUMBER_LOCKED_OUT = 2000;

    /**
     * Adds a two-factor phone number to the user's record.
     */
    public static Observable<TwoFaAddNumberResponse> addTwoFANumber(
            @NonNull SimpleLoginData loginData,
            boolean isRegistration) {

        // On success the response body is dropped, and only the loginData passed in is wrapped and
        // returned.
        return twoFaAddNumberRequest(loginData, isRegistration).map(
            dataResponse -> new TwoFaAddNumberResponse(loginData));
    }

    private static Observable<DataResponse> twoFaAddNumberRequest(
            @NonNull SimpleLoginData loginData, boolean isRegistration) {

        return DataServer.instance()
            .execute(isRegistration ? createInitialTwoFaRequest(loginData)
                                    : createAddRequest(loginData))
            .concatMap(TwoFaAddNumberManager::checkForErrorAndCast);
    }

    /**
     * In registration mode only the phone number is sent, and the other three fields are null.
     */
    private static TwoFAAddNumberRequest createInitialTwoFaRequest(
            @NonNull SimpleLoginData loginData) {
        return new TwoFAAddNumberRequest(loginData.getPhoneNumber(), null, null, null);
    }

    private static TwoFAAddNumberRequest createAddRequest(@NonNull SimpleLoginData loginData) {
        String emailAddress = loginData.getUsername();
        // The password is sent as a PBKDF2 hash derived with the stored salt, and the username
        // goes in the email field.
        String passwordHash =
            CryptoHelper.generatePBKDF2(loginData.getPassword(), loginData.getSalt());
        return new TwoFAAddNumberRequest(loginData.getPhoneNumber(), null, emailAddress,
                                         passwordHash);
    }

    private static Observable<DataResponse> checkForErrorAndCast(DataResponse response) {
        if (response.isError()) {
            // A lockout needs all three conditions: status 422, an error_id that is present, and
            // that error_id equal to 2000 after the Double is truncated to int. For example,
            // 2000.0 gives LOCKED_OUT, while a 422 with no error_id becomes
            // UnexpectedResponseException.
            if (response.getStatusCode() == BaseDataResponse.ERROR_CODE_UNPROCESSABLE_ENTITY && response.get("error_id") != null &&
                (((Double) response.get("error_id")).intValue() == TWO_FA_ADD_NUMBER_LOCKED_OUT)) {
                return Observable.error(new TwoFaNumberException(
                    TwoFaNumberException.TwoFaNumberFailureType.LOCKED_OUT));
            } else {
                return Observable.error(new UnexpectedResponseException(response));
            }
        } else {
            return Observable.just(response);
        }
    }

    /**
     * Wraps the login data so that later steps receive it after the number has been added.
     */
    public static class TwoFaAddNumberResponse {

        SimpleLoginData mLoginData;

        private TwoFaAddNumberResponse(@NonNull SimpleLoginData loginData) {
            mLoginData = loginData;
        }

        public SimpleLoginData getLoginData() {
            return mLoginData;
        }
    }
}
