/*
 * Opens app URLs and web URLs through external activities, and shows an alert when no activity
 * could be started for the link.
 */
package com.torrotra.android.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.framework.IUrlManager;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;

public class DefaultUrlManager implements IUrlManager {

    @Override
    public void openAppUrl(Context context, String fullUrl, String baseHost) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the given context need not be an Activity, and Android
        // requires this flag to start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(fullUrl));

        boolean success = IntentUtils.startActivitySafely(context, intent);
        if (!success) {
            DialogUtil.showSimpleSecureAlertDialog(context, R.string.str_message_open_app_url_no_apps);
        }
    }

    @Override
    public boolean openWebUrl(@NonNull Context context, @NonNull String url) {
        // Unlike openAppUrl, this returns the success flag, so callers can react to a failed
        // launch as well as relying on the alert.
        boolean success = Router.startExternalViewUriActivity(context, Uri.parse(url));
        if (!success) {
            DialogUtil.showSimpleSecureAlertDialog(context, R.string.str_message_open_web_url_no_apps);
        }
        return success;
    }

}
