/*
 * Defines the view contract for the login-start screen, which has two ways to open the custom SSO
 * login: a plain activity, or Chrome Custom Tabs with the policy's enabled configuration. Proxy
 * forwards each call through the base proxy's invoke.
 */
package com.torrotra.android.login.loginstart;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;
import com.torrotra.modules.policy.EnableChromeCustomTabs;

interface ILoginStartView extends IBaseLoginFlowView {

    void launchCustomSSO();

    /**
     * Takes the Enabled variant, so callers must first confirm that Custom Tabs are enabled, as
     * LoginStartPresenter does with instanceof.
     */
    void launchCustomSSOInChromeCustomTabs(@NonNull EnableChromeCustomTabs.Enabled enableChromeCustomTabs);

    final class Proxy extends IBaseLoginFlowView.Proxy<ILoginStartView> implements ILoginStartView {

        @Override
        public void launchCustomSSO() {
            // A method reference suffices here because there are no arguments to capture.
            invoke(ILoginStartView::launchCustomSSO);
        }

        @Override
        public void launchCustomSSOInChromeCustomTabs(@NonNull EnableChromeCustomTabs.Enabled enableChromeCustomTabs) {
            invoke(view -> view.launchCustomSSOInChromeCustomTabs(enableChromeCustomTabs));
        }

        @NonNull
        @Override
        public ILoginStartView returnThis() {
            return this;
        }
    }
}
