/*
 * Calling an instance from a coroutine returns the MessageDao, fetched from impl's
 * databaseDependencies on every call.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageDao

internal class MessageDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): MessageDao = impl.databaseDependencies.getMessageDao()
}
