/*
 * Declares synchronous and flow-based access to the user entitlement.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.UserEntitlement
import kotlinx.coroutines.flow.Flow

interface UserEntitlementProvider {
    @Deprecated(
        message = "Use coroutine method",
        replaceWith = ReplaceWith(expression = "getUserEntitlementFlow()")
    )
    val userEntitlement: UserEntitlement

    /**
     * Emits non-null entitlements only, per the declared element type.
     */
    fun getUserEntitlementFlow(): Flow<UserEntitlement>
}
