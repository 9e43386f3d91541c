/*
 * Static accessors that return the pod entitlement and the user entitlement from the application's
 * dependencies container. Both follow one chain: the application context cast to BaseApp, its
 * dependencies container, the entitlement provider dependencies, then the specific provider.
 */
package com.torrotra.android.entitlement;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.entitlement.domain.UserEntitlement;

@Deprecated
public final class EntitlementProviderBridge {

    private EntitlementProviderBridge() {}

    @Deprecated
    @NonNull
    public static PodEntitlement getPodEntitlement() {
        // The application context must be a BaseApp, or this cast throws ClassCastException.
        return ((BaseApp) BaseApp.getContext().getApplicationContext())
            .getDependenciesContainer()
            .getEntitlementProviderDependencies()
            .getPodEntitlementProvider()
            .getPodEntitlement();
    }

    @Deprecated
    @NonNull
    public static UserEntitlement getUserEntitlement() {
        return ((BaseApp) BaseApp.getContext().getApplicationContext())
            .getDependenciesContainer()
            .getEntitlementProviderDependencies()
            .getUserEntitlementProvider()
            .getUserEntitlement();
    }
}
