/*
 * Resolves the ConversationAndAllDetailDao only when invoked: each call asks impl's database
 * dependencies again, because this class keeps no reference.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationAndAllDetailDao

internal class ConversationAndAllDetailLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): ConversationAndAllDetailDao {
        return impl.databaseDependencies.getConversationAndAllDetailDao()
    }

}
