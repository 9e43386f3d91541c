/*
 * Gives callers the ConversationFilterDao from a LocalDataSourceDependenciesImpl.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationFilterDao

internal class ConversationFilterLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    /**
     * Because it is declared suspend, it must run inside a coroutine, and no DAO is kept between
     * calls.
     */
    suspend operator fun invoke(): ConversationFilterDao {
        return impl.databaseDependencies.getConversationFilterDao()
    }

}
