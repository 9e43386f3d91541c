/*
 * Puts the ConversationMeetingEntitlementDao lookup behind a suspend invoke operator, reading it
 * through impl's database dependencies on every call.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao

internal class ConversationMeetingEntitlementLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): ConversationMeetingEntitlementDao {
        return impl.databaseDependencies.getConversationMeetingEntitlementDao()
    }

}
