/*
 * Defines the view contract for the login-completion screen, which adds a way to show the
 * signed-in user's contact, and a Proxy that hands each call to the base proxy's invoke.
 */
package com.torrotra.android.login.logincompletion;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.base.IBaseLoginFlowView;

interface ILoginCompletionView extends IBaseLoginFlowView {

    void showUserInfo(Contact contact);

    /**
     * Stands in for the real view so the presenter always has an ILoginCompletionView to call;
     * returnThis gives back this proxy as that typed view.
     */
    final class Proxy extends IBaseLoginFlowView.Proxy<ILoginCompletionView> implements ILoginCompletionView {

        @Override
        public void showUserInfo(Contact contact) {
            invoke(view -> view.showUserInfo(contact));
        }

        @NonNull
        @Override
        public ILoginCompletionView returnThis() {
            return this;
        }
    }
}
