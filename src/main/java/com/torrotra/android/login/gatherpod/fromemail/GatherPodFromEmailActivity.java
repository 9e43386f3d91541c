/*
 * Login-flow screen that needs no login data: its intent carries no extras and its fragment is
 * created without input from the activity.
 */
package com.torrotra.android.login.gatherpod.fromemail;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;

/**
 * Login screen that finds the user's pod from the e-mail address.
 */
public class GatherPodFromEmailActivity extends BaseLoginFlowActivity {

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, GatherPodFromEmailActivity.class);
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return GatherPodFromEmailFragment.createInstance();
    }
}
