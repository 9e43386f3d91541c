/*
 * Verifies an email token as soon as a view is attached. It builds the login data from the token
 * and pod, then subscribes to LoginFlow.verifyEmail. The base login-flow presenter handles
 * success, and any failure sends the user back to the login start screen.
 */
package com.torrotra.android.login.emailverification.verifyemail;

import androidx.annotation.NonNull;

import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.SimpleLoginData;

public class VerifyEmailPresenter
    extends BaseLoginFlowPresenter<IVerifyEmailView> {

  private SimpleLoginData mLoginData;

  public VerifyEmailPresenter(String emailVerificationToken, String pod) {
    super(new IVerifyEmailView.Proxy());
    mLoginData = new SimpleLoginData();
    mLoginData.setEmailVerificationToken(emailVerificationToken);
    mLoginData.setPod(pod);
  }

  @Override
  public void takeView(@NonNull IVerifyEmailView view) {
    super.takeView(view);

    // Starts verification on every takeView call, so re-attaching a view sends the request again.
    verifyEmail();
  }

  @Override
  public void handleSubscriptionFailure(Throwable e) {
    // Every failure type leads to the same place: the login start screen.
    getView().launchLoginStartView();
  }

  private void verifyEmail() {
    subscribeToObservable(LoginFlow.verifyEmail(mLoginData));
  }
}
