/*
 * Returns the ConversationDao from impl.databaseDependencies each time the instance is invoked,
 * fetching it again on every call.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationDao

internal class ConversationLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): ConversationDao {
        return impl.databaseDependencies.getConversationDao()
    }

}
