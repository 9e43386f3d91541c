/*
 * View contract for the manual pod screen, adding a confirmation dialog to the base login-flow
 * view. Its Proxy lets the presenter call the view through the base proxy's invoke instead of
 * holding the fragment directly.
 */
package com.torrotra.android.login.gatherpod.frominput;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface IGatherPodFromInputView extends IBaseLoginFlowView
{
    void showConfirmationDialog(@NonNull String pod);

    final class Proxy extends IBaseLoginFlowView.Proxy<IGatherPodFromInputView> implements IGatherPodFromInputView
    {
        @NonNull
        @Override
        public IGatherPodFromInputView returnThis()
        {
            // Returns the proxy itself as the view, so presenter calls go through invoke.
            return this;
        }

        @Override
        public void showConfirmationDialog(@NonNull String pod)
        {
            // The pod is captured in the lambda and passed unchanged to the subscriber's
            // showConfirmationDialog.
            invoke((@NonNull IGatherPodFromInputView subscriber) -> subscriber.showConfirmationDialog(pod));
        }
    }
}
