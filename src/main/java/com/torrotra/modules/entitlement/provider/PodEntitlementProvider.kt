/*
 * Declares synchronous and flow-based access to the pod entitlement; implementers supply both.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.PodEntitlement
import kotlinx.coroutines.flow.Flow

interface PodEntitlementProvider {
    @Deprecated(
        message = "Use coroutine method",
        replaceWith = ReplaceWith(expression = "getPodEntitlementFlow()")
    )
    val podEntitlement: PodEntitlement
    /**
     * Emits non-null entitlements only, per the declared element type.
     */
    fun getPodEntitlementFlow(): Flow<PodEntitlement>
}
