/*
 * Validates the email typed on the pod-lookup screen and starts the lookup that resolves its pod.
 * If the lookup fails, it sends the user to the manual pod-entry screen with the username already
 * set.
 */
package com.torrotra.android.login.gatherpod.fromemail;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Validator;

class GatherPodFromEmailPresenter extends BaseLoginFlowPresenter<IGatherPodFromEmailView>
{
    /**
     * One instance is kept for the presenter's lifetime, so each retry overwrites the username on
     * the same object.
     */
    private SimpleLoginData mLoginData = new SimpleLoginData();

    public GatherPodFromEmailPresenter()
    {
        super(new IGatherPodFromEmailView.Proxy());
    }

    public void onNextClicked(String email)
    {
        if(Validator.isValidEmail(email))
        {
            requestPodForEmail(email);
        }
        else
        {
            // Invalid emails never reach the network; only the field error is shown.
            getView().showError(R.string.str_act_login_invalid_email);
        }
    }

    public void onSignInTapped()
    {
        // Passes fresh login data so nothing typed on this screen carries into the old-style
        // login.
        getView().launchLoginFlowView(LoginFlowView.OLD_STYLE_LOGIN, new SimpleLoginData());
    }

    private void requestPodForEmail(String email)
    {
        mLoginData.setUsername(email);
        subscribeToObservable(LoginFlow.gatherPodFromEmail(mLoginData));
    }

    /**
     * Any failure, whether network or server, falls back to manual pod entry and carries the
     * username over in mLoginData.
     */
    @Override
    public void handleSubscriptionFailure(Throwable throwable)
    {
        getView().launchLoginFlowView(LoginFlowView.GATHER_POD_INPUT, mLoginData);
    }
}
