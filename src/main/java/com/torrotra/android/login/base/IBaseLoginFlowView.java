/*
 * Declares the commands a login-flow presenter can send to its screen, plus a Proxy base whose
 * methods each pass the call to invoke as a lambda on the wrapped view. BaseLoginFlowPresenter
 * takes a Proxy in its constructor, so presenters reach the screen through it.
 */
package com.torrotra.android.login.base;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.reactivescreens.IBaseReactiveScreenView;

public interface IBaseLoginFlowView extends IBaseReactiveScreenView {
    void launchLoginFlowView(@NonNull LoginFlowView loginFlowView, @NonNull SimpleLoginData loginData);

    void showError(@StringRes int stringId);

    void completeLogin();

    void launchShowLogActivity();

    /**
     * The forwarding methods are final, so concrete proxies cannot change how each command reaches
     * the view; arguments are captured in the lambdas.
     */
    abstract class Proxy<V extends IBaseLoginFlowView> extends IBaseReactiveScreenView.Proxy<V> implements IBaseLoginFlowView {
        @Override
        public final void launchLoginFlowView(@NonNull LoginFlowView loginFlowView, @NonNull SimpleLoginData loginData) {
            invoke(v -> v.launchLoginFlowView(loginFlowView, loginData));
        }
        @Override
        public final void showError(@StringRes int stringId) {
            invoke(v -> v.showError(stringId));
        }

        @Override
        public final void completeLogin() {
            invoke(IBaseLoginFlowView::completeLogin);
        }

        @Override
        public final void launchShowLogActivity() {
            invoke(IBaseLoginFlowView::launchShowLogActivity);
        }
    }
}
