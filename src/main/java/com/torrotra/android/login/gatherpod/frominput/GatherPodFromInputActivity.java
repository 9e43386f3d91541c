/*
 * Login-flow screen where the pod is typed in by hand. The login data given to createIntent
 * travels in the intent extras, and getFragment reads it back to create the hosted fragment.
 */
package com.torrotra.android.login.gatherpod.frominput;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

/**
 * Login screen where the user types the pod URL.
 */
public class GatherPodFromInputActivity extends BaseLoginFlowActivity {

    public static Intent createIntent(@NonNull Context context, @NonNull SimpleLoginData loginData) {
        Intent intent = new Intent(context, GatherPodFromInputActivity.class);
        // The extras must be packed with the base activity's helper, because
        // getLoginDataFromExtras reads them back with the matching format.
        intent.putExtras(createIntentExtras(loginData));
        return intent;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return GatherPodFromInputFragment.createInstance(getLoginDataFromExtras());
    }
}
