/*
 * Declares the login screen's view contract, which adds errors for the username, password and pod
 * fields to the base login-flow view. The nested Proxy implements the same contract and hands each
 * call as a lambda to the base proxy's invoke, so the presenter never holds the fragment directly.
 */
package com.torrotra.android.login.traditionallogin;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.login.base.IBaseLoginFlowView;

/***********************
 * Internal View Interface for Login.
 ***********************/

interface ITraditionalLoginView extends IBaseLoginFlowView {
  void showUsernameError(@StringRes int errorResId);

  void showPasswordError(@StringRes int errorResId);

  void showPodError(@StringRes int errorResId);

  final class Proxy
      extends IBaseLoginFlowView.Proxy<ITraditionalLoginView>
      implements ITraditionalLoginView {
    @Override
    public void showUsernameError(@StringRes int errorResId) {
      invoke(view -> view.showUsernameError(errorResId));
    }

    @Override
    public void showPasswordError(@StringRes int errorResId) {
      invoke(view -> view.showPasswordError(errorResId));
    }

    @Override
    public void showPodError(@StringRes int errorResId) {
      invoke(view -> view.showPodError(errorResId));
    }

    @NonNull
    @Override
    public ITraditionalLoginView returnThis() {
      return this;
    }
  }
}
