/*
 * Tracks whether the app is in the foreground. On resume it marks BaseApp visible, posts an
 * AppFromBackgroundEvent on the default EventBus and runs the logged-in callbacks. On background
 * it clears the flag and stops the manager from the dependencies container and the message
 * delivery status service.
 */
package com.torrotra.android.lifecycle;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.eventbus.AppFromBackgroundEvent;
import com.torrotra.android.utils.Router;

import org.greenrobot.eventbus.EventBus;

public class AppBackgroundEventCallbacks implements BackgroundAwareCallbacks {
    @Override
    public void onApplicationResumedFromBackground() {
        BaseApp.setAppVisible(true);
        EventBus.getDefault().post(new AppFromBackgroundEvent());

        // Logged-in callbacks run only when a user session exists, while the event above is posted
        // either way.
        if (DataServer.instance().isUserLoggedIn()) {
            BaseApp.runOnLoggedInCallbacks();
        }
    }

    @Override
    public void onApplicationSentToBackground() {
        BaseApp.setAppVisible(false);
        ((BaseApp) BaseApp.getContext())
            .getDependenciesContainer()
            .getPubNubManagerDependencies()
            .getPubNubManager()
            .stop();
        Router.stopMessageDeliveryStatusService(BaseApp.getContext());
    }
}
