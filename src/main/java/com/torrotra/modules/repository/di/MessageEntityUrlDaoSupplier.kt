/*
 * A suspending invoke operator hands out the MessageEntityUrlDao, asking impl's
 * databaseDependencies afresh each time.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageEntityUrlDao

internal class MessageEntityUrlDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): MessageEntityUrlDao = impl.databaseDependencies.getMessageEntityUrlDao()
}
