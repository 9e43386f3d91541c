/*
 * Declares what the open-email screen must do: show a message by string resource, and try to open
 * an external email app while reporting whether that worked. The nested Proxy forwards each call
 * through invoke; startExternalEmailView passes false to invoke as its fallback result.
 */
package com.torrotra.android.login.emailverification.openemail;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.utils.reactivescreens.IBaseReactiveScreenView;

public interface IOpenEmailView extends IBaseReactiveScreenView {

  void showError(@StringRes int id);

  boolean startExternalEmailView();

  final class Proxy extends IBaseReactiveScreenView.Proxy<IOpenEmailView>
      implements IOpenEmailView {

    @Override
    public void showError(@StringRes int id) {
      invoke(view -> view.showError(id));
    }

    @Override
    public boolean startExternalEmailView() {
      return invoke(IOpenEmailView::startExternalEmailView, false);
    }

    @NonNull
    @Override
    public IOpenEmailView returnThis() {
      return this;
    }
  }
}
