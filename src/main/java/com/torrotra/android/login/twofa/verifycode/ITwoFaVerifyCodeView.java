/*
 * View contract for the verify-code screen, which adds a plain message and an error dialog to the
 * base login-flow view. Its Proxy forwards each of these calls, wrapped as a lambda, to the base
 * proxy's invoke, and returnThis gives the proxy itself as the view type.
 */
package com.torrotra.android.login.twofa.verifycode;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface ITwoFaVerifyCodeView extends IBaseLoginFlowView {

    void showMessage(@StringRes int message);

    void showErrorDialog(@StringRes int messageId);


    final class Proxy extends
        IBaseLoginFlowView.Proxy<ITwoFaVerifyCodeView> implements ITwoFaVerifyCodeView {

        @Override
        public void showMessage(@StringRes int message) {
            invoke(view -> view.showMessage(message));
        }

        @Override
        public void showErrorDialog(int messageResId) {
            invoke(view -> view.showErrorDialog(messageResId));
        }

        @NonNull
        @Override
        public ITwoFaVerifyCodeView returnThis() {
            return this;
        }
    }
}
