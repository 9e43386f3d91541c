/*
 * Declares the SSO launcher view, which adds closeActivity to the base login view. It also
 * declares a Proxy that passes closeActivity through the base proxy's invoke instead of calling a
 * view directly.
 */
package com.torrotra.android.login.sso;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

public interface ISSOLauncherView extends IBaseLoginFlowView {

    void closeActivity();

    final class Proxy extends IBaseLoginFlowView.Proxy<ISSOLauncherView>
        implements ISSOLauncherView {


        @Override
        public void closeActivity() {
            invoke(ISSOLauncherView::closeActivity);
        }

        @NonNull
        @Override
        public ISSOLauncherView returnThis() {
            return this;
        }
    }
}
