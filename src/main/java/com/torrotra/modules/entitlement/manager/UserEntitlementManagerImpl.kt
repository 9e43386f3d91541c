/*
 * Exposes one stored user entitlement record, read once or watched as a stream, on top of the
 * shared single-instance entity manager base. When the stream has no stored record, a default
 * record stamped with the earliest possible time stands in.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSource
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserEntitlementManagerImpl(
    private val userEntitlementLocalDataSource: UserEntitlementLocalDataSource,
) : SimpleSingleInstanceEntityManagerImpl<UserEntitlement>(userEntitlementLocalDataSource),
    UserEntitlementManager {
    override suspend fun getLastUpdateDateTime(): OffsetDateTime {
        // Only the timestamp is taken from the record that the base class's get() returns.
        return get().lastUpdateDateTime
    }

    override suspend fun getUserEntitlement(): UserEntitlement {
        return get()
    }

    override fun getUserEntitlementFlow(): Flow<UserEntitlement> {
        // Null emissions from observe() are swapped for default(), so collectors of this flow
        // never see null.
        return userEntitlementLocalDataSource.observe().map { it ?: default() }
    }

    override fun default(): UserEntitlement {
        // OffsetDateTime.MIN sorts before any real update time.
        return UserEntitlement(OffsetDateTime.MIN)
    }
}
