/*
 * Builds the SSO login step in two halves that must meet. createIntent stores the login data as
 * intent extras through the base class, and getFragment reads them back to create the
 * SSOLauncherFragment that fills this activity.
 */
package com.torrotra.android.login.sso;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

/**
 * Login screen that starts the pod's SSO page and completes the login with its result.
 */
public class SSOLauncherActivity extends BaseLoginFlowActivity {

    /**
     * Start this screen with this intent, so that getFragment finds the login data.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull SimpleLoginData loginData) {
        Intent intent = new Intent(context, SSOLauncherActivity.class);
        intent.putExtras(createIntentExtras(loginData));
        return intent;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        // A new fragment instance is built from the extras each time this is called.
        return SSOLauncherFragment.createInstance(getLoginDataFromExtras());
    }
}
