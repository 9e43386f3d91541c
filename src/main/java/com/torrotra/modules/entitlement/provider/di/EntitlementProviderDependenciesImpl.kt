/*
 * Builds the entitlement providers from the managers held by an EntitlementManagerDependencies,
 * creating each provider on first access and reusing it afterward.
 */
package com.torrotra.modules.entitlement.provider.di

import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.entitlement.provider.PodEntitlementProviderImpl
import com.torrotra.modules.entitlement.provider.UserEntitlementProvider
import com.torrotra.modules.entitlement.provider.UserEntitlementProviderImpl

class EntitlementProviderDependenciesImpl(
    private val entitlementManagerDependencies: EntitlementManagerDependencies
) : EntitlementProviderDependencies {
    /**
     * Kotlin's default lazy delegate is synchronized, so concurrent first reads still construct a
     * single provider instance.
     */
    override val podEntitlementProvider: PodEntitlementProvider by lazy {
        PodEntitlementProviderImpl(
            entitlementManagerDependencies.podEntitlementManager
        )
    }

    override val userEntitlementProvider: UserEntitlementProvider by lazy {
        UserEntitlementProviderImpl(
            entitlementManagerDependencies.userEntitlementManager
        )
    }
}
