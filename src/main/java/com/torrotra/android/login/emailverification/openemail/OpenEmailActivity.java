/*
 * Login-flow screen that carries the login data in its intent extras and gives it to the fragment
 * it hosts. createIntent packs the data with the base activity's helper, and getFragment reads it
 * back with the matching helper, so the two must stay paired.
 */
package com.torrotra.android.login.emailverification.openemail;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

/**
 * Login screen asking the user to open the verification e-mail that the pod sent.
 */
public class OpenEmailActivity extends BaseLoginFlowActivity {

    public static Intent createIntent(@NonNull Context context, @NonNull SimpleLoginData loginData) {
        Intent intent = new Intent(context, OpenEmailActivity.class);
        intent.putExtras(createIntentExtras(loginData));
        return intent;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return OpenEmailFragment.createInstance(getLoginDataFromExtras());
    }
}
