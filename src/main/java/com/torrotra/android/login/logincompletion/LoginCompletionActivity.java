/*
 * Builds the final login step in two halves that must meet. createIntent stores the login data as
 * intent extras through the base class, and getFragment reads those extras back to create the
 * LoginCompletionFragment that fills this activity.
 */
package com.torrotra.android.login.logincompletion;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

/**
 * Last login screen: loads what the app needs for the signed-in user, then opens the app.
 */
public class LoginCompletionActivity extends BaseLoginFlowActivity {

    /**
     * Start this screen with this intent, so that the extras getFragment reads are present.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull SimpleLoginData loginData) {
        Intent intent = new Intent(context, LoginCompletionActivity.class);
        intent.putExtras(createIntentExtras(loginData));
        return intent;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        // A new fragment instance is built from the extras each time this is called.
        return LoginCompletionFragment.createInstance(getLoginDataFromExtras());
    }
}
