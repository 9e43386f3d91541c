/*
 * Shows an upgrade-required dialog each time the screen resumes. Clicking the dialog finishes the
 * activity and signs the user out to login with APP_UPGRADE_REQUIRED. It then opens the install
 * URL from resources together with the installed app version.
 */
package com.torrotra.android.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.SymphonyFrameworkInitializableActivity;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.SettingsUtils;
import com.torrotra.modules.usecase.SignOutReason;

public class UpgradeAppActivity extends SymphonyFrameworkInitializableActivity implements AlertDialogFragment.OnClickListener {
    private static final String DIALOG_UPGRADE_REQUIRED = "upgrade_required";

    public static Intent createIntent(final Context context) {
        return new Intent(context, UpgradeAppActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the dialog is shown in onResume rather than at creation, it appears again
        // whenever the user comes back to this screen.
        DialogUtil.showAlertDialog(this, DIALOG_UPGRADE_REQUIRED, R.string.str_act_login_upgrade_required, R.string.str_act_login_upgrade_to_new_ver);
    }

    @Override
    public final boolean shouldSecureActivity() {
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final String tag, final int which, @Nullable final ParcelUtils.Persistent[] data) {
        // Any button takes the same path, since which is not checked. Clicks from other dialog
        // tags are ignored.
        if (tag.equals(DIALOG_UPGRADE_REQUIRED)) {
            // The activity finishes first, then the app routes to login, and only after that is
            // the install URL opened.
            finish();
            Router.logout2Login(this, true, null, SignOutReason.APP_UPGRADE_REQUIRED);
            openAppUrl();
        }
    }

    private void openAppUrl() {
        // The installed version is handed to the URL manager along with the install URL string
        // resource.
        final String installedAppVersion = SettingsUtils.getAppMiniVer();
        BaseApp.getCoreComponentFactory().getUrlManager().openAppUrl(getApplicationContext(), getString(R.string.app_install_url), installedAppVersion);
    }
}
