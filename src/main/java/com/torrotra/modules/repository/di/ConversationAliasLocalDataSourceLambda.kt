/*
 * Supplies the ConversationAliasDao on demand by delegating to the database dependencies of the
 * given LocalDataSourceDependenciesImpl.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationAliasDao

internal class ConversationAliasLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): ConversationAliasDao {
        return impl.databaseDependencies.getConversationAliasDao()
    }

}
