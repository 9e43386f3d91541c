/*
 * Presents the login-completion screen. The constructor starts the completion chain at once with
 * the given credentials, before any view is attached. When the settings step completes, the
 * current user's contact is read, cached and pushed to the view. takeView replays that cached
 * contact to any view attached later, such as after the fragment is recreated.
 */
package com.torrotra.android.login.logincompletion;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ContactUtils;

public class LoginCompletionPresenter extends BaseLoginFlowPresenter<ILoginCompletionView> {

    private SimpleLoginData mLoginData;
    /**
     * Stays null until the settings step completes; takeView checks it to decide whether there is
     * anything to replay.
     */
    private Contact mCurrentUserContact = null;

    public LoginCompletionPresenter(SimpleLoginData loginData) {
        super(new ILoginCompletionView.Proxy());
        mLoginData = loginData;
        startLoginCompletionSteps();
    }

    @Override
    public void takeView(@NonNull ILoginCompletionView view) {
        super.takeView(view);
        if (mCurrentUserContact != null) {
            getView().showUserInfo(mCurrentUserContact);
        }
    }

    private void startLoginCompletionSteps() {
        // onCurrentUserContactFetched is passed as the completion callback, so it runs when the
        // settings request finishes.
        subscribeToObservable(LoginFlow.completeLogin(mLoginData, this::onCurrentUserContactFetched));
    }


    private void onCurrentUserContactFetched() {
        // Cached before it is shown, so takeView can show it again to a view that attaches after
        // this point.
        mCurrentUserContact = ContactUtils.getCurrentUserContact();
        getView().showUserInfo(mCurrentUserContact);
    }
}
