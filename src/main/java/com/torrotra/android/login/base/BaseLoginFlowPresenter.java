/*
 * Maps the outcome of a login-flow stream onto the view. A successful LoginFlowResponse either
 * completes login or moves to the next screen with its login data, and a failure becomes one of
 * three error messages.
 */
package com.torrotra.android.login.base;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.reactivescreens.BaseReactiveScreenPresenter;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

public abstract class BaseLoginFlowPresenter<T extends IBaseLoginFlowView> extends BaseReactiveScreenPresenter<LoginFlowResponse, T> {

  public BaseLoginFlowPresenter(IBaseLoginFlowView.Proxy<T> view) {
    super(view);
  }

  @Override
  public void handleSubscriptionSuccess(LoginFlowResponse loginFlowResponse) {
    // LOGIN_COMPLETE is the one transition kept away from launchLoginFlowView, whose switch has no
    // case for it.
    if (loginFlowResponse.getScreenTransition() == LoginFlowView.LOGIN_COMPLETE) {
      getView().completeLogin();
    } else {
      getView().launchLoginFlowView(loginFlowResponse.getScreenTransition(), loginFlowResponse.getLoginData());
    }
  }

  @Override
  public void handleSubscriptionFailure(Throwable error) {
    // Responses the flow did not expect get the generic login error. Any other failure is blamed
    // on the connection when the device is offline, and on the pod otherwise.
    if (error instanceof UnexpectedResponseException) {
      getView().showError(R.string.str_act_login_there_was_an_error_during_login);
    } else {
      if (!NetworkUtils.isOnline(BaseApp.getContext())) {
        getView().showError(R.string.str_act_login_your_internet_connection_appears_to_be_offline);
      } else {
        getView().showError(R.string.str_act_login_sorry_your_pod_is_currently_unavailable);
      }
    }
  }

  public void onLogoTapped() {
    getView().launchShowLogActivity();
  }
}
