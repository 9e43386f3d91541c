/*
 * Declares the verification screen's one extra action, returning to the login start screen, on top
 * of the login-flow view calls. Its Proxy forwards that call through invoke.
 */
package com.torrotra.android.login.emailverification.verifyemail;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

public interface IVerifyEmailView extends IBaseLoginFlowView {

  void launchLoginStartView();

  final class Proxy extends IBaseLoginFlowView.Proxy<IVerifyEmailView>
      implements IVerifyEmailView {

    @Override
    public void launchLoginStartView() {
      invoke(IVerifyEmailView::launchLoginStartView);
    }

    @NonNull
    @Override
    public IVerifyEmailView returnThis() {
      return this;
    }
  }
}
