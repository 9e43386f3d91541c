package com.torrotra.android.login.gatherpod.fromemail;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

/**
 * View of the screen that gathers the pod from the e-mail address; it adds nothing to the login
 * flow view.
 */
interface IGatherPodFromEmailView extends IBaseLoginFlowView
{
    final class Proxy extends IBaseLoginFlowView.Proxy<IGatherPodFromEmailView> implements IGatherPodFromEmailView
    {
        @NonNull
        @Override
        public IGatherPodFromEmailView returnThis()
        {
            return this;
        }
    }
}
