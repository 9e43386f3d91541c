package com.torrotra.android.lifecycle;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.utils.PodEntitlementUtils;

/**
 * Receives app lifecycle callbacks regarding the app being in the foreground or the background, and
 * triggers {@link PodEntitlementUtils#refreshUserEntitlements() refresh the user's local entitlement values}.
 */
public class UserEntitlementsCallbacks implements BackgroundAwareCallbacks {
    @Override
    public void onApplicationResumedFromBackground() {
        if (DataServer.instance().isUserLoggedIn()) {
            // Runs only with a logged-in user; the subscription is not kept, so the refresh is
            // never cancelled from here.
            PodEntitlementUtils.refreshUserEntitlements().subscribe(result -> { }, error -> { });
        }
    }

    @Override
    public void onApplicationSentToBackground() {
        // no-op
    }
}
