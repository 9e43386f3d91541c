/*
 * Handles the open-email screen. It resends the verification email to the stored username and
 * launches an external mail app. The resend result arrives through the base class's subscription
 * callbacks, and both outcomes are reported with a toast through showError.
 */
package com.torrotra.android.login.emailverification.openemail;

import com.torrotra.android.R;
import com.torrotra.android.login.emailverification.EmailVerificationManager;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.reactivescreens.BaseReactiveScreenPresenter;

public class OpenEmailPresenter
    extends BaseReactiveScreenPresenter<Void, IOpenEmailView> {

  private SimpleLoginData mLoginData;

  public OpenEmailPresenter(SimpleLoginData loginData) {
    super(new IOpenEmailView.Proxy());
    mLoginData = loginData;
  }

  public void onResendEmailClicked() {
    // The username is sent as the email address, so it must hold the address the account signed up
    // with.
    subscribeToObservable(EmailVerificationManager.sendVerificationEmail(mLoginData.getUsername()));
  }

  public void onOpenEmailClick() {
    // Shows the error only when the view reports that no email client could be started.
    if (!getView().startExternalEmailView()) {
      getView().showError(R.string.str_open_email_please_install_or_enable_gmail);
    }
  }

  @Override
  public void handleSubscriptionFailure(Throwable e) {
    getView().showError(R.string.str_open_email_resending_email_failed);
  }

  @Override
  public void handleSubscriptionSuccess(Void data) {
    getView().showError(R.string.str_open_email_resent_email);
  }
}
