/*
 * Adapts a UserEntitlementManager to UserEntitlementProvider: the deprecated property blocks on
 * the manager's suspend call, and the flow variant returns the manager's flow directly.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class UserEntitlementProviderImpl(private val userEntitlementManager: UserEntitlementManager) : UserEntitlementProvider {

    // Blocks the calling thread until the manager returns the entitlement.
    @Deprecated(
        message = "Use coroutine method",
        replaceWith = ReplaceWith(expression = "getUserEntitlementFlow()")
    )
    override val userEntitlement: UserEntitlement
        get() {
            // Exceptions from getUserEntitlement propagate out of the getter.
            return runBlocking {
                userEntitlementManager.getUserEntitlement()
            }
        }

    override fun getUserEntitlementFlow(): Flow<UserEntitlement> {
        // The manager is called immediately here, not deferred to collection.
        return userEntitlementManager.getUserEntitlementFlow()
    }
}
