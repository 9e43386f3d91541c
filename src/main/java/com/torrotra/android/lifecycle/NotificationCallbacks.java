/*
 * Each return to the foreground asks DataServer to clear notification counts for a logged-in user,
 * then clears all notifications the app shows. Going to the background does nothing.
 */
package com.torrotra.android.lifecycle;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.utils.NotificationUtilsKt;

public class NotificationCallbacks implements BackgroundAwareCallbacks {
    @Override
    public void onApplicationResumedFromBackground() {
        if (DataServer.instance().isUserLoggedIn()) {
            // Both handlers are empty, so a failure is swallowed, and the local clearing below
            // does not depend on this call's result.
            DataServer.instance().clearNotificationsCountsAsync()
                .toObservable()
                .subscribe(result -> { }, throwable -> { });
        }
        NotificationUtilsKt.INSTANCE.clearAllNotifications(BaseApp.getContext());
    }

    @Override
    public void onApplicationSentToBackground() {
        // do nothing
    }
}
