/*
 * Suspending call yields the MessageStateDao; no copy is kept here, so each call asks
 * databaseDependencies again.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageStateDao

internal class MessageStateDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): MessageStateDao = impl.databaseDependencies.getMessageStateDao()
}
