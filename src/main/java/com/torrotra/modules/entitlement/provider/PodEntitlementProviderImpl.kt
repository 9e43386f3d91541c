/*
 * Adapts a PodEntitlementManager to PodEntitlementProvider: the deprecated property blocks on the
 * manager's suspend call, and the flow variant relays the manager's flow.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

class PodEntitlementProviderImpl(private val podEntitlementManager: PodEntitlementManager) : PodEntitlementProvider {

    // Blocks the calling thread until the manager returns the entitlement.
    @Deprecated(
        message = "Use coroutine method",
        replaceWith = ReplaceWith(expression = "getPodEntitlementFlow()")
    )
    override val podEntitlement: PodEntitlement
        get() {
            // Exceptions from getPodEntitlement propagate out of the getter.
            return runBlocking {
                podEntitlementManager.getPodEntitlement()
            }
        }

    override fun getPodEntitlementFlow(): Flow<PodEntitlement> {
        return flow {
            // Inside flow{}, the manager's flow is requested afresh on each collection, not when
            // this method is called.
            emitAll(podEntitlementManager.getPodEntitlementFlow())
        }
    }
}
