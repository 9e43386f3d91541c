package com.torrotra.modules.domain

/**
 * The available options that can be returned after refreshing
 * the entitlements for current user.
 */
enum class RefreshEntitlementResult {
    /**
     * Entitlements were refreshed.
     */
    REFRESHED,

    /**
     * Entitlements were already refreshed so no refresh for the time being.
     */
    REFRESH_NOT_NEEDED,

    /**
     * Failed to refresh entitlements.
     */
    FAILURE
}
