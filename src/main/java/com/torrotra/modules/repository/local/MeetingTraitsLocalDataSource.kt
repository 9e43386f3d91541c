/*
 * Declares a suspending entitlement-type lookup by conversation remote id that returns nothing.
 */
package com.torrotra.modules.repository.local

interface MeetingTraitsLocalDataSource {
    suspend fun getEntitlementType(conversationRemoteId: String)
}
