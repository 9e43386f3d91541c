/*
 * Stores meeting entitlements through a DAO supplied by a suspend provider, which is invoked once
 * per operation. Each write runs an update followed by an insert.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao
import com.torrotra.modules.domain.ConversationMeetingEntitlement

class ConversationMeetingEntitlementLocalDataSourceImpl(
    private val conversationMeetingEntitlementDao: suspend () -> ConversationMeetingEntitlementDao
) : ConversationMeetingEntitlementLocalDataSource {
    override suspend fun setConversationMeetingEntitlement(
        conversationMeetingEntitlement: ConversationMeetingEntitlement
    ) {
        // Both calls use the one DAO instance from a single provider call. Whether the entitlement
        // ends up in one row or two depends on how the DAO's update and insert treat an existing
        // row.
        conversationMeetingEntitlementDao().apply {
            update(conversationMeetingEntitlement)
            insert(conversationMeetingEntitlement)
        }
    }

    override suspend fun getConversationMeetingEntitlement(conversationRemoteId: String): ConversationMeetingEntitlement? =
        conversationMeetingEntitlementDao().getConversationMeetingEntitlement(conversationRemoteId)
}
