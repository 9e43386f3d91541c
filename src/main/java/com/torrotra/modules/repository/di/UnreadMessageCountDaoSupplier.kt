/*
 * Despite the shorter class name, invoking this from a coroutine returns the
 * ConversationUnreadMessageCountDao, fetched from impl's databaseDependencies per call.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao

internal class UnreadMessageCountDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): ConversationUnreadMessageCountDao = impl.databaseDependencies.getConversationUnreadMessageCountDao()
}
