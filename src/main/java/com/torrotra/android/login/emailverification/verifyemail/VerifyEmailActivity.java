package com.torrotra.android.login.emailverification.verifyemail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;

/**
 * Verifies the e-mail address with the link of the verification e-mail, which SplashActivity
 * passes as the intent's data.
 */
public class VerifyEmailActivity extends BaseLoginFlowActivity {

    @NonNull
    @Override
    public Fragment getFragment() {
        return VerifyEmailFragment.createInstance(getIntent().getData());
    }
}
