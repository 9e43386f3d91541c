/*
 * The operator invoke lets instances act as suspend functions that return the ConversationKeyDao
 * from impl's database dependencies.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationKeyDao

internal class ConversationKeyLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): ConversationKeyDao {
        return impl.databaseDependencies.getConversationKeyDao()
    }

}
