/*
 * Entry activity for login. When the user is already logged in and the intent does not mark a
 * logout, it opens the logged-in activity and finishes without any base setup. Otherwise it runs
 * the base flow setup, which hosts LoginStartFragment. If the intent carries a message resource,
 * it shows that message in an alert dialog.
 */
package com.torrotra.android.login.loginstart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.Utils;

public class LoginStartActivity extends BaseLoginFlowActivity{
    /**
     * @see LoginStartActivity#EXTRA_IS_FROM_LOGOUT
     */
    private static final String POST_LOGOUT_DIALOG_TAG = "DIALOG_PINCODE_FAIL_LOGOUT";
    /**
     * Default returned when EXTRA_SHOW_DIALOG_MSG_RES is absent, so no dialog is shown.
     */
    private static final int UNKNOWN_MESSAGE_RES_ID = -1;

    /**
     * Extra value with boolean value used for {@link LoginStartActivity},
     * set if the activity is started by a log out process.
     *
     * @see LoginStartActivity#POST_LOGOUT_DIALOG_TAG
     */
    public final static String EXTRA_IS_FROM_LOGOUT = "EXTRA_IS_FROM_LOGOUT";

    /**
     * Extra value with integer message resource id to display as a modal
     */
    public final static String EXTRA_SHOW_DIALOG_MSG_RES = "EXTRA_SHOW_DIALOG_MSG_RES";

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginStartActivity.class);
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        // The logout flag is checked first, and && skips isUserLoggedIn when the flag is true. A
        // logout therefore always lands on the login screen, even if DataServer still reports a
        // logged-in user.
        if (!Utils.getAndRemoveBooleanFromIntentExtras(getIntent(), EXTRA_IS_FROM_LOGOUT, false)
                && DataServer.instance().isUserLoggedIn()) {
            redirectToMainActivity();
        } else {
            // Runs only on this branch, so the redirect path never sets up the login fragment.
            super.onInitializedCreate(savedInstanceState);
            int messageId = Utils.getAndRemoveIntFromIntentExtras(
                    getIntent(),
                    LoginStartActivity.EXTRA_SHOW_DIALOG_MSG_RES,
                    UNKNOWN_MESSAGE_RES_ID);
            if (messageId != UNKNOWN_MESSAGE_RES_ID) {
                // The message id is resolved with getString and shown under POST_LOGOUT_DIALOG_TAG
                // with the generic OK label.
                DialogUtil.showAlertDialog(this, POST_LOGOUT_DIALOG_TAG, null,
                        getString(messageId), getString(R.string.str_generic_button_ok),
                        null, null, false, new ParcelUtils.Persistent[0]);
            }
        }
    }

    private void redirectToMainActivity() {
        Router.startLoggedInActivity(this);
        // Finishing removes this activity, so going back from the logged-in screen does not return
        // to login.
        finish();
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        // Returns a new fragment on every call.
        return LoginStartFragment.createInstance();
    }
}
