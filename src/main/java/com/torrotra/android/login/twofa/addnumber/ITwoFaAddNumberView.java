/*
 * View contract for the add-number screen, which adds an error dialog to the base login-flow view.
 * The nested Proxy lets the presenter call the view through the base proxy's invoke, which
 * receives each call wrapped as a lambda.
 */
package com.torrotra.android.login.twofa.addnumber;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface ITwoFaAddNumberView extends IBaseLoginFlowView {

    void showErrorDialog(@StringRes int messageId);

    final class Proxy extends
        IBaseLoginFlowView.Proxy<ITwoFaAddNumberView> implements ITwoFaAddNumberView {

        @Override
        public void showErrorDialog(int messageResId) {
            invoke(view -> view.showErrorDialog(messageResId));
        }

        @NonNull
        @Override
        public ITwoFaAddNumberView returnThis() {
            return this;
        }
    }
}
