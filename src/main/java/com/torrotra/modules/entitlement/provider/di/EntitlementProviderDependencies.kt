/*
 * Exposes the pod and user entitlement providers as two read-only properties for dependency
 * wiring.
 */
package com.torrotra.modules.entitlement.provider.di

import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.entitlement.provider.UserEntitlementProvider

interface EntitlementProviderDependencies {
    val podEntitlementProvider: PodEntitlementProvider
    val userEntitlementProvider: UserEntitlementProvider
}
