package com.torrotra.android.login.forgotpassword;

import com.torrotra.android.base.BasePresenter;

/**
 * Presenter of the forgot password page. The page itself is driven by the web view client
 * delegate, so it only holds the view.
 */
public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {

  public ForgotPasswordPresenter() {
    super(new ForgotPasswordView.Proxy());
  }
}
