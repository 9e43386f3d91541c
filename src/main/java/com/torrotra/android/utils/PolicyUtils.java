/*
 * Decides whether content may be copied from a conversation: a stream with copy disabled always
 * blocks it, otherwise the pod entitlement decides when mobile entitlements are on, and the basic
 * app policy copy flag decides when they are not.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

/**
 * Helper class for features which policy may impact its behaviour.
 */
public final class PolicyUtils {

    private PolicyUtils() {
    }

    public static boolean isCopyAllowed(@NonNull StreamData data) {
        if (data.getStream().isCopyDisabled()) return false;
        final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        return podEntitlement.getHasMobileEntitlementsEnabled()
                ? podEntitlement.getHasCopyAndPasteEnabled()
                : BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
    }
}
