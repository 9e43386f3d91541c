/*
 * Connects the login fragment to the login flows. On Next it validates the input and starts either
 * the custom traditional flow or the traditional flow, depending on the old-style flag. It also
 * launches the SSO and forgot-password screens and maps login failures to error messages. It
 * reaches the view only through ITraditionalLoginView.Proxy, which it hands to the base presenter.
 */
package com.torrotra.android.login.traditionallogin;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.rx.RxUtils;

import org.apache.commons.lang.StringUtils;

/***********************
 * Presenter class for Login.
 ***********************/

public class TraditionalLoginPresenter extends BaseLoginFlowPresenter<ITraditionalLoginView> {

  /**
   * The same flag that shows the pod field in the fragment. When true, the pod is required and the
   * custom traditional flow is used.
   */
  private boolean mIsOldStyleLogin;

  public TraditionalLoginPresenter(boolean useOldStyleLogin) {
    super(new ITraditionalLoginView.Proxy());
    mIsOldStyleLogin = useOldStyleLogin;
  }

  public void onSSOButtonClicked(SimpleLoginData loginData) {
    getView().launchLoginFlowView(LoginFlowView.SSO_LOGIN, loginData);
  }

  /**
   * Checks run in order: username, then password, then pod (old-style only), and the first failure
   * stops both further checks and the login. For example, an empty username and an empty password
   * show only the username error.
   */
  public void onNextButtonClicked(SimpleLoginData loginData) {
    if (StringUtils.isEmpty(loginData.getUsername())) {
      getView().showUsernameError(R.string.str_act_login_username_must_not_be_empty);
    } else if (StringUtils.isEmpty(loginData.getPassword())) {
      getView().showPasswordError(R.string.str_act_login_password_must_not_be_empty);
    } else if (mIsOldStyleLogin && StringUtils.isEmpty(loginData.getPod())) {
      getView().showPodError(R.string.str_act_login_pod_must_not_be_empty);
    } else if (mIsOldStyleLogin) {
      subscribeToObservable(LoginFlow.customLoginTraditional(loginData));
    } else {
      subscribeToObservable(LoginFlow.traditionalLogin(loginData));
    }
  }

  public void onResetPasswordButtonClicked(@NonNull SimpleLoginData loginData) {
    // Reset the session to the entered pod before launching the reset password screen.
    SessionManagerBridge sessionManager = ((BaseApp) BaseApp.getContext().getApplicationContext())
        .getDependenciesContainer().getSessionManagerBridge();
    // The session is invalidated, then the pod name and the pod base URL are both set to the
    // entered pod value. The result is subscribed to but not awaited or checked before the screen
    // launch below.
    RxUtils.makeCompletable(sessionManager.invalidate()
        .andThen(sessionManager.editPodInformation()
                               .setPodName(loginData.getPod())
                               .setPodBaseUrl(loginData.getPod())
                               .commit())).subscribe();

    getView().launchLoginFlowView(LoginFlowView.FORGOT_PASSWORD, loginData);
  }

  @Override
  public void handleSubscriptionFailure(Throwable error) {
    // Any failure type other than LOCKED_OUT and SUSPENDED_ACCOUNT, such as CODE_EXPIRED, shows
    // the incorrect credentials message. Errors that are not login exceptions go to the base
    // handler.
    if (error instanceof TraditionalLoginManager.TraditionalLoginException) {
      TraditionalLoginManager.TraditionalLoginException specialError =
          (TraditionalLoginManager.TraditionalLoginException) error;
      if (specialError.getFailureType() == TraditionalLoginManager.LoginFailureType.LOCKED_OUT) {
        getView().showError(R.string.str_act_login_sorry_you_ve_tried_to_sign_in_many_times);
      } else if (specialError.getFailureType() == TraditionalLoginManager.LoginFailureType.SUSPENDED_ACCOUNT) {
        getView().showError(R.string.str_act_login_account_suspended);
      } else {
        getView().showError(R.string.str_act_login_username_or_password_was_incorrect);
      }
    } else {
      super.handleSubscriptionFailure(error);
    }
  }
}
