/*
 * Runs password login as one Rx chain. A salt request is sent for the username, the password is
 * hashed with PBKDF2 using the returned salt, and a login request carrying the hash and a device
 * id is sent. The login response is then interpreted. Failures surface as
 * TraditionalLoginException with a LoginFailureType, or as UnexpectedResponseException. Success
 * and 2FA prompts emit a TraditionalLoginResponse that wraps the same loginData, which the chain
 * mutates along the way by storing the salt and possibly a server-supplied username. On success
 * the session cookies and the trusted device token are stored before the response is emitted.
 */
package com.torrotra.android.login.traditionallogin;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;
import com.torrotra.android.BaseApp;
import com.torrotra.android.DependenciesContainer;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.login.LoginRequest;
import com.torrotra.android.core.api.request.login.SaltRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.Validator;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import java.util.Map;

import rx.Observable;
import rx.exceptions.Exceptions;

/***********************
 * This class does either the traditional login in multiple steps, where users need to provide username, password or 2FA.
 ***********************/

public class TraditionalLoginManager {
  /**
   * The numeric codes are matched against a response's error_id. The suspended message is compared
   * to getMessage ignoring case, and the other strings must match error_message exactly.
   */
  private static final int TWO_FA_REQUIRED_ERROR_CODE = 1000;
  private static final int PENDING_2FA_ERROR_CODE = 2000;
  private static final int LOCKED_OUT_ERROR_CODE = 2001;
  private static final String SUSPENDED_ACCOUNT_ERROR_MESSAGE = "suspended account";
  private static final String LOCKED_OUT_CODE_ERROR_MESSAGE = "Too many attempts exceeded";
  private static final String LOCKED_OUT_PWD_ERROR_MESSAGE = "Too many attempts";
  private static final String PENDING_2FA_ERROR_MESSAGE = "missing phone number";
  private static final String CODE_EXPIRED_ERROR_MESSAGE = "2fa code expired";

  public static Observable<TraditionalLoginResponse> doLogin(SimpleLoginData loginData) {
    // The salt is requested by login id when the username is not a valid email address, for
    // example a plain handle, and by email otherwise. map runs the hashing synchronously between
    // the salt and login requests, and concatMap keeps the emissions in order.
    return saltRequest(loginData, !Validator.isValidEmail(loginData.getUsername()))
        .flatMap(dataResponse -> processSaltResponse(dataResponse, loginData))
        .map(salt -> encryptPassword(salt, loginData))
        .concatMap(encryptedPassword -> loginRequest(encryptedPassword, loginData))
        .flatMap(dataResponse -> processLoginResponse(dataResponse, loginData));
  }

  private static String encryptPassword(String salt, SimpleLoginData loginData) {
    // A null hash counts as failure. It is logged remotely and rethrown through
    // Exceptions.propagate, and inside the Rx map this becomes an onError.
    String encryptedPassword = CryptoHelper.generatePBKDF2(loginData.getPassword(), salt);
    if (encryptedPassword == null) {
      Exception e = new Exception("Failed to encrypt login password");
      RemoteLogging.logException(e);
      throw Exceptions.propagate(e);
    }
    return encryptedPassword;
  }

  private static Observable<String> processSaltResponse(DataResponse dataResponse, SimpleLoginData loginData) {
    if (dataResponse.isError()) {
      // A not-authorized status at the salt step yields INVALID_LOGIN, the same type a wrong
      // password gets at the login step.
      if (dataResponse.getStatusCode() == BaseDataResponse.ERROR_NOT_AUTHORIZED) {
        return Observable.error(new TraditionalLoginException(LoginFailureType.INVALID_LOGIN));
      }
      return Observable.error(new UnexpectedResponseException(dataResponse));
    } else {
      String saltString = dataResponse.getString("salt");
      String userInputOrRealUsername = dataResponse.getString("userName");
      // A non-empty server username replaces the typed one, so loginRequest sends the server's
      // version. A null or empty value keeps the user's input.
      if (!Strings.isNullOrEmpty(userInputOrRealUsername)) {
        loginData.setUsername(userInputOrRealUsername);
      }
      loginData.setSalt(saltString);
      return Observable.just(saltString);
    }
  }

  /**
   * Process the login response. Maybe (a) server error, (b) block out due 2fa required or 2fa expires,
   * some network issue, or (c) successful login.
   *
   * On a successful login the session cookies and the trustedDeviceToken are stored.
   *
   * @param dataResponse the response.
   * @param loginData the login data to be returned for any trustedDeviceTokens, or error responses that require users'
   *                  action to resume the login-flow.
   * @return the response with type and data.
   */
  @NonNull
  private static Observable<TraditionalLoginResponse> processLoginResponse(@NonNull DataResponse dataResponse,
                                                                          @NonNull SimpleLoginData loginData) {
    if (dataResponse.isError()) {
      switch (dataResponse.getStatusCode()) {
        case BaseDataResponse.ERROR_NOT_AUTHORIZED:
          String message = dataResponse.getMessage();
          // The message is checked for null before the case-insensitive comparison, so a missing
          // message falls through to an invalid login.
          if (message != null && message.equalsIgnoreCase(SUSPENDED_ACCOUNT_ERROR_MESSAGE)) {
            return handleSuspendedAccountLoginResponse();
          } else {
            return handleUnauthorizedLoginResponse();
          }
        case BaseDataResponse.ERROR_CODE_UNPROCESSABLE_ENTITY:
          return handleUnprocessableEntityLoginResponse(dataResponse, loginData);
        default:
          return Observable.error(new UnexpectedResponseException(dataResponse));
      }
    }

    // Success
    //noinspection unchecked
    Map<String, String> map = (Map<String, String>) dataResponse.get("loginResponse");
    // The cookies and token come from the nested loginResponse map under these exact keys.
    String sessionCookie = map.get("session_cookie");
    String antiCsrfCookie = map.get("anti-csrf-cookie");
    String trustedDeviceToken = map.get("trustedDeviceToken");

    SessionManagerBridge sessionManagerBridge =
        ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge();
    // andThen runs in order: the pod authentication cookies are stored, then the trusted device
    // token, and only then is SUCCESS emitted. If either store step fails, the error replaces the
    // success emission.
    return sessionManagerBridge.setPodAuthentication(sessionCookie, antiCsrfCookie)
        .andThen(sessionManagerBridge.setTrustedDeviceToken(trustedDeviceToken))
        .andThen(Observable.just(new TraditionalLoginResponse(loginData, LoginResponseType.SUCCESS)));
  }

  @NonNull
  private static Observable<TraditionalLoginResponse> handleSuspendedAccountLoginResponse() {
    return Observable.error(new TraditionalLoginException(LoginFailureType.SUSPENDED_ACCOUNT));
  }

  @NonNull
  private static Observable<TraditionalLoginResponse> handleUnauthorizedLoginResponse() {
    return Observable.error(new TraditionalLoginException(LoginFailureType.INVALID_LOGIN));
  }

  @NonNull
  private static Observable<TraditionalLoginResponse> handleUnprocessableEntityLoginResponse(@NonNull DataResponse dataResponse,
                                                                                            @NonNull SimpleLoginData loginData) {
    // The error id arrives as a Double.
    int errorId = ((Double) dataResponse.get("error_id")).intValue();
    String errorMessage = dataResponse.getString("error_message");
    // Error id 2001 locks the user out, 1000 asks for a 2FA code, and 2000 is split further by
    // message. For example, error_id 2000 with "missing phone number" emits NEED_2FA_NUMBER, and
    // any other id is unexpected.
    switch (errorId) {
      case LOCKED_OUT_ERROR_CODE:
        return Observable.error(new TraditionalLoginException(LoginFailureType.LOCKED_OUT));
      case TWO_FA_REQUIRED_ERROR_CODE:
        return Observable.just(new TraditionalLoginResponse(loginData, LoginResponseType.NEED_2FA_CODE));
      case PENDING_2FA_ERROR_CODE:
        // The string switch is exact and case-sensitive, unlike the suspended-account check above.
        switch (errorMessage) {
          case LOCKED_OUT_PWD_ERROR_MESSAGE:
          case LOCKED_OUT_CODE_ERROR_MESSAGE:
            return Observable.error(new TraditionalLoginException(LoginFailureType.LOCKED_OUT));
          case PENDING_2FA_ERROR_MESSAGE:
            return Observable.just(new TraditionalLoginResponse(loginData, LoginResponseType.NEED_2FA_NUMBER));
          case CODE_EXPIRED_ERROR_MESSAGE:
            return Observable.error(new TraditionalLoginException(LoginFailureType.CODE_EXPIRED));
          default:
            return Observable.error(new UnexpectedResponseException(dataResponse));
        }
      default:
        return Observable.error(new UnexpectedResponseException(dataResponse));
    }
  }

  @NonNull
  private static Observable<DataResponse> saltRequest(SimpleLoginData loginData, boolean useLoginId) {
    // useLoginId tells the salt request whether the username is a login id rather than an email
    // address.
    SaltRequest request = new SaltRequest(loginData.getUsername(), useLoginId);
    return DataServer.instance().execute(request);
  }

  @NonNull
  private static Observable<DataResponse> loginRequest(String encryptedPassword, SimpleLoginData loginData) {
    DependenciesContainer container =
        ((BaseApp) BaseApp.getContext()).getDependenciesContainer();
    SessionManagerBridge sessionManagerBridge = container.getSessionManagerBridge();
    // The application id is sent with the login request as the client source.
    String clientSource = container.getCoreComponentFactory().getApplicationId();
    // The notification device id is resolved first, then the login request is built with it and
    // executed, so login waits on that lookup.
    return sessionManagerBridge.getRealTimeNotificationDeviceId()
        .map(deviceId -> new LoginRequest(loginData.getUsername(), encryptedPassword, loginData.getTwofa(), deviceId, clientSource))
        .flatMapObservable(loginRequest1 -> DataServer.instance().execute(loginRequest1));
  }

  // SUCCESS: Login flow is completed, and the session cookies and trusted device token are stored.
  // NEED_2FA_NUMBER: The server reports a missing phone number for 2FA.
  // NEED_2FA_CODE: The server requires a 2FA code.
  public enum LoginResponseType {
    NEED_2FA_NUMBER,
    NEED_2FA_CODE,
    SUCCESS
  }

  /**
   * The presenter shows its own message for LOCKED_OUT and SUSPENDED_ACCOUNT, while INVALID_LOGIN
   * and CODE_EXPIRED both get the incorrect username or password message.
   */
  public enum LoginFailureType {
    INVALID_LOGIN, CODE_EXPIRED, LOCKED_OUT, SUSPENDED_ACCOUNT
  }

  /**
   * Being unchecked lets it travel through Observable.error and map operators. It carries only a
   * failure type and no message.
   */
  public static class TraditionalLoginException extends RuntimeException {
    @NonNull
    private final LoginFailureType loginFailureType;

    public TraditionalLoginException(@NonNull LoginFailureType type) {
      loginFailureType = type;
    }

    @NonNull
    public LoginFailureType getFailureType() {
      return loginFailureType;
    }
  }

  /**
   * Only the manager can build it, through the private constructor. It wraps the same loginData
   * instance that the chain mutated, including the salt and any server username.
   */
  public static class TraditionalLoginResponse {
    @NonNull
    private final SimpleLoginData simpleLoginData;
    @NonNull
    private final LoginResponseType loginResponseType;

    private TraditionalLoginResponse(@NonNull SimpleLoginData data, @NonNull LoginResponseType type) {
      simpleLoginData = data;
      loginResponseType = type;
    }

    public SimpleLoginData getLoginData() {
      return simpleLoginData;
    }

    public LoginResponseType getType() {
      return loginResponseType;
    }
  }
}
