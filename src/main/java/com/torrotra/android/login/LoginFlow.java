/*
 * Drives login as a chain of RxJava Observables. Each public step takes the current
 * SimpleLoginData and calls one manager: pod lookup, pod setup, auth check, traditional login,
 * 2FA, email verification or completion. It then emits a LoginFlowResponse pairing the updated
 * data with the next LoginFlowView the UI should show. Most paths end in checkAuth, which maps the
 * auth state to the next screen or carries on with email verification. The static sCachedLoginData
 * carries data from sending a verification email to verifying its token, and every setupForPod
 * call resets it.
 */
package com.torrotra.android.login;

import com.torrotra.android.BaseApp;
import com.torrotra.android.login.checkauth.CheckAuthManager;
import com.torrotra.android.login.emailverification.EmailVerificationManager;
import com.torrotra.android.login.gatherpod.GatherPodManager;
import com.torrotra.android.login.logincompletion.LoginCompletionManager;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.model.SsoData;
import com.torrotra.android.login.setupForPod.SetupForPodManager;
import com.torrotra.android.login.traditionallogin.TraditionalLoginManager;
import com.torrotra.android.login.twofa.addnumber.TwoFaAddNumberManager;
import com.torrotra.android.login.twofa.verifycode.TwoFaVerifyCodeManager;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.PodUtils;
import com.torrotra.modules.logging.Log;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.functions.Action0;

public class LoginFlow {
    /**
     * Login data saved when a verification email is sent and read by verifyEmail when the token
     * comes back. Null means no verification is pending.
     */
    private static SimpleLoginData sCachedLoginData;

    /**
     * To be called when the login UI should be loaded
     */
    public static Observable<LoginFlowResponse> startSignInFlow() {
        // Starts from empty login data and asks the UI to collect the email for pod lookup, with
        // no network call.
        return Observable.just(new LoginFlowResponse(new SimpleLoginData(), LoginFlowView.GATHER_POD_EMAIL));
    }

    public static Observable<LoginFlowResponse> gatherPodFromEmail(SimpleLoginData loginData) {
        return GatherPodManager.gatherPodFromEmail(loginData)
            .concatMap(gatherPodResultData -> {
                // A non-empty pod from the lookup goes straight to pod setup. An empty or missing
                // one sends the user to enter the pod by hand.
                if (StringUtils.isNotEmpty(gatherPodResultData.getPod())) {
                    return setupForPod(gatherPodResultData);
                } else {
                    return Observable.just(new LoginFlowResponse(gatherPodResultData, LoginFlowView.GATHER_POD_INPUT));
                }
            });
    }

    /**
     * Sets up the given pod and, unless an app update is needed, checks how the login has to continue.
     */
    public static Observable<LoginFlowResponse> setupForPod(SimpleLoginData loginData) {
        // Setting up a pod starts a fresh attempt, so pending verification data is dropped. A
        // later verifyEmail then falls back to setupForPod.
        sCachedLoginData = null;

        return SetupForPodManager.setupForPod(loginData)
            .concatMap(setupForPodResult -> setupForPodFinished(loginData, setupForPodResult.isUpdateNeeded()));
    }

    private static Observable<LoginFlowResponse> setupForPodFinished(SimpleLoginData loginData, boolean updateNeeded) {
        // A required update stops the flow before authentication is checked.
        if (updateNeeded) {
            return Observable.just(new LoginFlowResponse(loginData, LoginFlowView.UPDATE_NEEDED));
        } else {
            return checkAuth(loginData);
        }
    }

    private static Observable<LoginFlowResponse> checkAuth(SimpleLoginData loginData) {
        return CheckAuthManager.checkAuth(loginData).concatMap(checkAuthResult -> {
            SimpleLoginData checkAuthLoginData = checkAuthResult.getLoginData();

            // Each auth state picks a screen, e.g. PENDING_SSO_LOGIN leads to SSO_LOGIN. Any
            // result type not listed here falls through to TRADITIONAL_LOGIN.
            switch(checkAuthResult.getResultType()) {
                case SUCCESS:
                    return Observable.just(new LoginFlowResponse(checkAuthLoginData, LoginFlowView.LOGIN_COMPLETION));
                case PENDING_SSO_LOGIN:
                    return Observable.just(new LoginFlowResponse(checkAuthLoginData, LoginFlowView.SSO_LOGIN));
                case PENDING_EMAIL_VERIFICATION:
                    // With a token already present, verification is tried first. If it errors, a
                    // new email is sent, so the user reaches OPEN_EMAIL instead of an error.
                    if (!StringUtils.isEmpty(checkAuthLoginData.getEmailVerificationToken())) {
                        return executeEmailVerification(checkAuthLoginData)
                            .onErrorResumeNext(throwable -> {
                                // Verification with the existing token failed; drop it and send a new verification email
                                checkAuthLoginData.setEmailVerificationToken(null);
                                return sendEmailVerification(checkAuthLoginData);
                            });
                    } else {
                        return sendEmailVerification(checkAuthLoginData);
                    }
                case PENDING_TWO_FA_NUMBER_REGISTRATION:
                    return Observable.just(new LoginFlowResponse(checkAuthLoginData, LoginFlowView.TWO_FA_ADD_NUMBER_REGISTRATION));
                default:
                    return Observable.just(new LoginFlowResponse(checkAuthLoginData, LoginFlowView.TRADITIONAL_LOGIN));
            }
        });
    }

    public static Observable<LoginFlowResponse> ssoLogin(SimpleLoginData loginData, SsoData ssoData) {
        // Logs only the lengths of the session key and anti-CSRF token, e.g. 32 and 0. This shows
        // whether each credential is present without writing either to the log.
        Log.i("[Logging In] - SSO Did Finish [Has Credentials: %d, %d]", StringUtils.length(ssoData.getSkey()), StringUtils.length(ssoData.getAntiCsrf()));
        // The cast requires BaseApp.getContext() to be the BaseApp instance that owns the
        // dependency container.
        SessionManagerBridge sessionManagerBridge = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge();

        // After the pod authentication is set and checked, the key manager authentication is fetched;
        // the response is only passed on when it succeeded, otherwise null is emitted.
        return sessionManagerBridge
            .setPodAuthentication(ssoData.getSkey(), ssoData.getAntiCsrf())
            .andThen(checkAuth(loginData))
            .flatMap(res -> sessionManagerBridge.fetchKeyManagerAuthentication()
                .map(kmAuthenticated -> {
                    if (kmAuthenticated) {
                        return res;
                    }
                    return null;
                }).toObservable());
    }

    public static Observable<LoginFlowResponse> traditionalLogin(SimpleLoginData loginData) {
        return TraditionalLoginManager.doLogin(loginData)
            .concatMap(response -> {
                // A needed 2FA code or number routes to code entry or number registration. Any
                // other response type goes through checkAuth with the login data the manager
                // returned.
                switch (response.getType()) {
                    case NEED_2FA_CODE: {
                        return Observable.just(new LoginFlowResponse(response.getLoginData(), LoginFlowView.TWO_FA_VERIFY_CODE_LOGIN));
                    }
                    case NEED_2FA_NUMBER: {
                        return Observable.just(new LoginFlowResponse(response.getLoginData(), LoginFlowView.TWO_FA_ADD_NUMBER_LOGIN));
                    }
                    default: {
                        return checkAuth(response.getLoginData());
                    }
                }
            });
    }

    public static Observable<LoginFlowResponse> loginVerifyTwoFaCode(SimpleLoginData loginData) {
        // Resubmits the traditional login with the same data, which carries the entered 2FA code.
        // loginResendTwoFaCode differs only by clearing that code first.
        return traditionalLogin(loginData);
    }

    public static Observable<LoginFlowResponse> loginResendTwoFaCode(SimpleLoginData loginData) {
        // Clear the 2FA code so that the login is sent again without it
        loginData.setTwofa(null);
        return traditionalLogin(loginData);
    }

    public static Observable<LoginFlowResponse> loginAddTwoFaNumber(SimpleLoginData loginData) {
        // The false flag marks the login case and registrationAddTwoFaNumber passes true. Both
        // lead to code entry, and the view tells which verify step follows.
        return TwoFaAddNumberManager.addTwoFANumber(loginData, false)
            .map(addTwoFaNumberServiceResult ->
                new LoginFlowResponse(addTwoFaNumberServiceResult.getLoginData(), LoginFlowView.TWO_FA_VERIFY_CODE_LOGIN)
            );
    }

    public static Observable<LoginFlowResponse> registrationAddTwoFaNumber(SimpleLoginData loginData) {
        return TwoFaAddNumberManager.addTwoFANumber(loginData, true)
            .map(addTwoFaNumberServiceResult ->
                new LoginFlowResponse(addTwoFaNumberServiceResult.getLoginData(), LoginFlowView.TWO_FA_VERIFY_CODE_REGISTRATION)
            );
    }

    public static Observable<LoginFlowResponse> registrationVerifyTwoFaCode(SimpleLoginData loginData) {
        // Registration verifies the code through a separate manager, then rechecks auth to choose
        // the next screen.
        return TwoFaVerifyCodeManager.verifyTwoFaPublicPod(loginData)
            .concatMap(LoginFlow::checkAuth);
    }

    public static Observable<LoginFlowResponse> registrationResendTwoFaCode(SimpleLoginData loginData) {
        // Resending a registration code re-adds the number through the login variant (flag false),
        // so it leads to TWO_FA_VERIFY_CODE_LOGIN.
        return loginAddTwoFaNumber(loginData);
    }

    public static Observable<LoginFlowResponse> registeredLoginResendTwoFaCode(SimpleLoginData loginData) {
        return loginAddTwoFaNumber(loginData);
    }

    private static Observable<LoginFlowResponse> sendEmailVerification(SimpleLoginData loginData) {
        // Cache the login data for the later verification.
        sCachedLoginData = loginData;
        // The email goes to the username. The manager's result is ignored and only the OPEN_EMAIL
        // transition is emitted.
        return EmailVerificationManager.sendVerificationEmail(loginData.getUsername())
            .map(ignored -> new LoginFlowResponse(loginData, LoginFlowView.OPEN_EMAIL));
    }

    public static Observable<LoginFlowResponse> verifyEmail(SimpleLoginData loginData) {
        // The static field is read into a local once, so both checks below see the same value.
        SimpleLoginData cachedData = sCachedLoginData;
        // Nothing cached. Go to the beginning.
        if (cachedData == null) {
            return setupForPod(loginData);
        }

        // Use the cached data if the pod is the same. Otherwise, go to the beginning.
        if (PodUtils.isSamePod(loginData.getPod(), cachedData.getPod())) {
            // Only the token comes from the incoming data. Username, pod and the other fields come
            // from the cached attempt.
            cachedData.setEmailVerificationToken(loginData.getEmailVerificationToken());
            return executeEmailVerification(cachedData);
        } else {
            return setupForPod(loginData);
        }
    }

    private static Observable<LoginFlowResponse> executeEmailVerification(SimpleLoginData verifyLoginData) {
        // After the token is verified, checkAuth picks the next screen, e.g. LOGIN_COMPLETION on
        // SUCCESS.
        return EmailVerificationManager.verifyToken(verifyLoginData)
            .concatMap(LoginFlow::checkAuth);
    }

    /**
     * Sets up the pod and continues with a traditional login when the pod asks for a traditional or SSO login.
     */
    public static Observable<LoginFlowResponse> customLoginTraditional(SimpleLoginData loginData) {
        return setupForPod(loginData)
            .concatMap(gatherPodResponse -> {
                // Only the two login screens are replaced by an immediate traditional login with
                // the loaded data. Other outcomes, such as UPDATE_NEEDED or OPEN_EMAIL, are
                // emitted unchanged.
                if (gatherPodResponse.getScreenTransition() == LoginFlowView.TRADITIONAL_LOGIN ||
                    gatherPodResponse.getScreenTransition() == LoginFlowView.SSO_LOGIN) {
                    return traditionalLogin(gatherPodResponse.getLoginData());
                }
                return Observable.just(gatherPodResponse);
            });
    }

    public static Observable<LoginFlowResponse> customLoginSSO(SsoData ssoData) {
        // A pod domain fixed by the app policy wins. Only when it is empty is the SSO host used,
        // e.g. an empty policy domain and host "x" give pod "x".
        String fixedPod = BaseApp.getCoreComponentFactory().getAppPolicy().podDomain();
        String pod = (StringUtils.isEmpty(fixedPod)) ? ssoData.getHost() : fixedPod;

        SimpleLoginData loginData = new SimpleLoginData();
        loginData.setPod(pod);

        return setupForPod(loginData)
            .concatMap(gatherPodResponse -> {
                // Works as in customLoginTraditional, but the login screens are replaced by
                // ssoLogin with the given SSO credentials.
                if (gatherPodResponse.getScreenTransition() == LoginFlowView.TRADITIONAL_LOGIN ||
                    gatherPodResponse.getScreenTransition() == LoginFlowView.SSO_LOGIN) {
                    return ssoLogin(gatherPodResponse.getLoginData(), ssoData);
                }
                return Observable.just(gatherPodResponse);
            });
    }

    /**
     * Completes a login
     */
    public static Observable<LoginFlowResponse> completeLogin(SimpleLoginData loginData, Action0 fetchAppSettingsCallback) {
        // fetchAppSettingsCallback is passed through to the completion manager, and each
        // completion result becomes a LOGIN_COMPLETE transition.
        return LoginCompletionManager.completeLogin(loginData, fetchAppSettingsCallback)
            .map(loginCompletionData -> new LoginFlowResponse(loginCompletionData, LoginFlowView.LOGIN_COMPLETE));
    }
}
