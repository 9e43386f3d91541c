/*
 * Wraps the two email-verification server calls as Rx observables: one asks the server to send a
 * verification email, the other checks an emailed token. Each runs its request through the shared
 * DataServer, passes the response through UnexpectedResponseException.checkForErrorAndCast, and
 * then drops the response body.
 */
package com.torrotra.android.login.emailverification;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.invitation.EmailTokenVerificationRequest;
import com.torrotra.android.core.api.request.invitation.SendEmailVerificationRequest;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import rx.Observable;

public class EmailVerificationManager {

  public static Observable<Void> sendVerificationEmail(String email) {
    SendEmailVerificationRequest request = new SendEmailVerificationRequest(email);
    return DataServer.instance().execute(request)
        .concatMap(UnexpectedResponseException::checkForErrorAndCast)
        .map(response -> null);
  }

  /**
   * Emits the same loginData reference it was given, so callers continue with the token and pod
   * already set on it.
   */
  public static Observable<SimpleLoginData> verifyToken(SimpleLoginData loginData) {
    EmailTokenVerificationRequest request = new EmailTokenVerificationRequest(
        loginData.getEmailVerificationToken());
    return DataServer.instance().execute(request)
        .concatMap(UnexpectedResponseException::checkForErrorAndCast)
        .map(response -> loginData);
  }
}
