/*
 * Hosts the verify-code fragment and carries its start arguments. createIntent puts the login data
 * into extras through the base class helper and adds a registration flag. getFragment reads both
 * back into TwoFaVerifyCodeFragment.createInstance.
 */
package com.torrotra.android.login.twofa.verifycode;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

public class TwoFaVerifyCodeActivity extends BaseLoginFlowActivity {

    private static final String IS_REGISTRATION_EXTRA = "IS_REGISTRATION_EXTRA";

    @NonNull
    @Override
    public Fragment getFragment() {
        // A missing flag reads as false, so an intent not built by createIntent runs the login
        // variants of verify and resend.
        return TwoFaVerifyCodeFragment.createInstance(getLoginDataFromExtras(),
                                                      getIntent()
                                                          .getBooleanExtra(IS_REGISTRATION_EXTRA,
                                                                           false));
    }

    public static Intent createIntent(@NonNull Context context,
                                      @NonNull SimpleLoginData loginData,
                                      boolean isRegistration) {
        Intent result = new Intent(context, TwoFaVerifyCodeActivity.class);
        result.putExtras(createIntentExtras(loginData));
        result.putExtra(IS_REGISTRATION_EXTRA, isRegistration);
        return result;
    }
}
