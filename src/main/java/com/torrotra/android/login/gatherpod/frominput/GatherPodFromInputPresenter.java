/*
 * Validates a typed pod name, confirms it through the view, and then starts pod setup for the
 * carried-over login data. Both invalid input and setup failures lead to showInvalidPodError,
 * whose message escalates after repeated errors.
 */
package com.torrotra.android.login.gatherpod.frominput;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Validator;

import org.apache.commons.lang.StringUtils;

class GatherPodFromInputPresenter extends BaseLoginFlowPresenter<IGatherPodFromInputView>
{
    /**
     * The number of times the gentler message is shown before switching to the stronger one.
     */
    private static final int MAX_POD_CHECK_FAILURE = 2;

    private SimpleLoginData mLoginData;
    /**
     * Never reset, so successful steps in between do not restore the first message.
     */
    private int mPodCheckErrorCount = 0;

    public GatherPodFromInputPresenter(SimpleLoginData loginData)
    {
        super(new IGatherPodFromInputView.Proxy());
        mLoginData = loginData;
    }

    @Override
    public void takeView(@NonNull IGatherPodFromInputView view)
    {
        super.takeView(view);
    }

    public void onNextClicked(String pod)
    {
        if(isValidPod(pod))
        {
            getView().showConfirmationDialog(pod);
        }
        else
        {
            showInvalidPodError();
        }
    }

    public void onSignInTapped()
    {
        getView().launchLoginFlowView(LoginFlowView.OLD_STYLE_LOGIN, new SimpleLoginData());
    }

    public void setupForPod(String pod)
    {
        // Writes the pod onto the credentials object passed in from the fragment, so it is shared
        // with whoever supplied it.
        mLoginData.setPod(pod);
        subscribeToObservable(LoginFlow.setupForPod(mLoginData));
    }

    /**
     * Trace: with the count at 0 and then 1, the first message is shown and the count rises to 1
     * and then 2. From the third error on, the count stays at 2 and the "check the pod name"
     * message is shown.
     */
    private void showInvalidPodError()
    {
        int errorMsg;
        if(mPodCheckErrorCount < MAX_POD_CHECK_FAILURE)
        {
            mPodCheckErrorCount++;
            errorMsg = R.string.str_act_login_login_please_make_sure_you_have_entered_the_correct_value_in_the_pod;
        }
        else
        {
            errorMsg = R.string.str_act_login_login_please_check_the_pod_name_and_try_again;
        }
        getView().showError(errorMsg);
    }

    private boolean isValidPod(String pod)
    {
        // isNotEmpty rejects null and "" before the pod-name check runs.
        return StringUtils.isNotEmpty(pod) && Validator.isValidPodName(pod);
    }

    @Override
    public void handleSubscriptionFailure(Throwable throwable)
    {
        // Any failure is shown as an invalid pod error
        showInvalidPodError();
    }
}
