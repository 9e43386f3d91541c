/*
 * Runs the check-auth sequence for a username as one Rx chain and reduces it to a
 * CheckAuthManagerResult naming the next login step. The first response decides the branch. An
 * unauthorized status leads to SSO or traditional login, status 405 leads to an email verification
 * check, and success fetches pod info, stores it through SessionManagerBridge and yields SUCCESS.
 * Steps are joined with concatMap or andThen, so stored settings are committed before any result
 * is emitted.
 */
package com.torrotra.android.login.checkauth;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.PodInfoRequest;
import com.torrotra.android.core.api.request.SymphonyCheckAuthRequest;
import com.torrotra.android.core.api.request.invitation.VerifyEmailStatusRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.model.AuthenticationType;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

import rx.Observable;

public class CheckAuthManager {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private CheckAuthManager() {

    }

    @NonNull
    public static Observable<CheckAuthManagerResult> checkAuth(@NonNull SimpleLoginData simpleLoginData) {
        // Only the check-auth request starts right away; the pod-info or email-status request is
        // started from its response.
        return checkSymphonyAuthRequest(simpleLoginData)
          .concatMap(dataResponse -> handleSymphonyCheckAuth(dataResponse, simpleLoginData));
    }

    @NonNull
    private static Observable<DataResponse> checkSymphonyAuthRequest(@NonNull SimpleLoginData simpleLoginData) {
        SymphonyCheckAuthRequest request = new SymphonyCheckAuthRequest(simpleLoginData.getUsername());
        return DataServer.instance().execute(request);
    }

    @NonNull
    private static Observable<DataResponse> podInfoRequest() {
        PodInfoRequest request = new PodInfoRequest();
        return DataServer.instance().execute(request);
    }

    @NonNull
    private static Observable<DataResponse> emailStatusRequest(@NonNull SimpleLoginData simpleLoginData) {
        VerifyEmailStatusRequest request = new VerifyEmailStatusRequest(simpleLoginData.getUsername());
        return DataServer.instance()
                .execute(request)
                .concatMap(UnexpectedResponseException::checkForErrorAndCast);
    }

    @NonNull
    private static Observable<CheckAuthManagerResult> handleSymphonyCheckAuth(@NonNull DataResponse dataResponse, @NonNull SimpleLoginData simpleLoginData) {
        // The SSO decision is made before the status check, so the traces and the SSO URL are set
        // on error responses too.
        boolean isSSOLogin = isSsoLogin(dataResponse);

        setTraceLoginType("TRACE_APP_START_UP_KEY", isSSOLogin);
        setTraceLoginType("TRACE_APP_START_UP_REFRESHED_KEY", isSSOLogin);
        setTraceLoginType("TRACE_OPEN_PUSH_NOTIFICATION_KEY", isSSOLogin);

        if (isSSOLogin) {
            // Prepopulate the request url for use in the SSO Web View
            simpleLoginData.setSSOUrl(dataResponse.getString("redirectUrl"));
        }

        if (dataResponse.isError()) {
            int statusCode = dataResponse.getStatusCode();
            switch (statusCode) {

                // The pod's authentication type is committed first, and only then is the pending
                // result emitted, SSO or traditional according to isSsoLogin.
                case BaseDataResponse.ERROR_NOT_AUTHORIZED:
                    SessionManagerBridge sessionManagerBridge = ((BaseApp) BaseApp.getContext())
                            .getDependenciesContainer().getSessionManagerBridge();
                    if (isSSOLogin) {
                        return sessionManagerBridge.editPodInformation()
                          .setAuthenticationTypeSso()
                          .commit()
                          .andThen(Observable.just(new CheckAuthManagerResult(simpleLoginData, CheckAuthManagerResultType.PENDING_SSO_LOGIN)));
                    } else {
                        return sessionManagerBridge.editPodInformation()
                          .setAuthenticationTypeUsernamePassword()
                          .commit()
                          .andThen(Observable.just(new CheckAuthManagerResult(simpleLoginData, CheckAuthManagerResultType.PENDING_TRADITIONAL_LOGIN)));
                    }

                // Status 405 leads to an email status lookup instead of a login screen.
                case 405:
                    return emailStatusRequest(simpleLoginData)
                            .concatMap(response -> handleEmailStatusResult(response, simpleLoginData));
                default:
                    // BaseLoginFlowPresenter maps UnexpectedResponseException to the generic login
                    // error message.
                    return Observable.error(new UnexpectedResponseException(dataResponse));
            }
        }

        return podInfoRequest()
          .concatMap(dataResponse1 -> handlePodInfo(dataResponse1, simpleLoginData));
    }

    private static void setTraceLoginType(@NonNull String traceName, boolean isSsoLogin) {

        // A null trace is skipped, so the login type is recorded only on traces the manager
        // returns.
        ExecutionTrace trace = ExecutionTraceManager.INSTANCE.get(traceName);
        if (trace != null) {
            SymphonyExecutionTraceManager.setLoginType(trace, isSsoLogin);
        }
    }

    @NonNull
    private static Observable<CheckAuthManagerResult> handlePodInfo(@NonNull DataResponse dataResponse, @NonNull SimpleLoginData loginData) {

        if (dataResponse.isError()) {
            return Observable.error(new UnexpectedResponseException(dataResponse));
        }

        // cep is read as a nullable Boolean and goes through nullToFalse before it is stored.
        Boolean cep = (Boolean) dataResponse.get("cep");
        String keyManagerUrl = (String) dataResponse.get("keyManagerUrl");

        SessionManagerBridge sessionManagerBridge = ((BaseApp) BaseApp.getContext()).getDependenciesContainer()
                .getSessionManagerBridge();

        // andThen makes the steps run in order: the CEP flag is committed, then the key manager
        // URL is stored, and SUCCESS is emitted only after both complete. A failure in either ends
        // the stream with that error.
        return sessionManagerBridge.editPodInformation()
              .setCepPod(BooleanUtils.nullToFalse(cep))
              .commit()
              .andThen(sessionManagerBridge.setKeyManagerBaseUrl(keyManagerUrl))
              .andThen(handleKMCheckAuth(loginData));
    }

    @NonNull
    private static Observable<CheckAuthManagerResult> handleKMCheckAuth(@NonNull SimpleLoginData loginData) {
        return Observable.just(new CheckAuthManagerResult(loginData, CheckAuthManagerResultType.SUCCESS));
    }

    @NonNull
    private static Observable<CheckAuthManagerResult> handleEmailStatusResult(@NonNull DataResponse dataResponse, @NonNull SimpleLoginData loginData) {
        // Only verified and not pending leads to two-factor number registration. For example,
        // verified true with verificationPending true still returns PENDING_EMAIL_VERIFICATION.
        boolean verified = BooleanUtils.parseBooleanSafely(dataResponse.get("verified").toString());
        boolean verificationPending = BooleanUtils.parseBooleanSafely(dataResponse.get("verificationPending").toString());
        if (!verificationPending && verified) {
            return Observable.just(new CheckAuthManagerResult(loginData, CheckAuthManagerResultType.PENDING_TWO_FA_NUMBER_REGISTRATION));
        } else {
            return Observable.just(new CheckAuthManagerResult(loginData, CheckAuthManagerResultType.PENDING_EMAIL_VERIFICATION));
        }
    }

    /**
     * SSO applies only when authenticationType parses to SSO and ssoDisabledForMobile is not true;
     * a missing ssoDisabledForMobile counts as false. For example, SSO with ssoDisabledForMobile
     * true returns false, which sends the user down the username and password path.
     */
    @VisibleForTesting
    public static boolean isSsoLogin(@NonNull DataResponse dataResponse) {
        boolean isSSO = AuthenticationType.SSO == AuthenticationType.fromString(dataResponse.getString("authenticationType"));
        boolean isSSODisabledForMobile = dataResponse.getBoolean("ssoDisabledForMobile", false);
        return isSSO && !isSSODisabledForMobile;
    }

    /**
     * The two PENDING login values come from the unauthorized branch, the email and number ones
     * from status 405, and SUCCESS from the pod info path.
     */
    public enum CheckAuthManagerResultType {
        PENDING_SSO_LOGIN,
        PENDING_TRADITIONAL_LOGIN,
        PENDING_EMAIL_VERIFICATION,
        PENDING_TWO_FA_NUMBER_REGISTRATION,
        SUCCESS,
    }

    /**
     * Pairs the login data, possibly carrying an SSO URL, with the chosen result type in final
     * fields. The constructor is private, so only CheckAuthManager creates instances.
     */
    public static class CheckAuthManagerResult {
        @NonNull
        private final SimpleLoginData loginData;
        @NonNull
        private final CheckAuthManagerResultType resultType;

        private CheckAuthManagerResult(@NonNull SimpleLoginData loginData, @NonNull CheckAuthManagerResultType resultType) {
            this.loginData = loginData;
            this.resultType = resultType;
        }

        @NonNull
        public SimpleLoginData getLoginData() {
            return loginData;
        }

        @NonNull
        public CheckAuthManagerResultType getResultType() {
            return resultType;
        }
    }
}
