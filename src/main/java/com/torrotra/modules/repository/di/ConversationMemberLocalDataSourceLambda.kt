/*
 * Provides the ConversationMemberDao to callers as a suspend function backed by the database
 * dependencies of the LocalDataSourceDependenciesImpl.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationMemberDao

internal class ConversationMemberLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): ConversationMemberDao {
        return impl.databaseDependencies.getConversationMemberDao()
    }

}
