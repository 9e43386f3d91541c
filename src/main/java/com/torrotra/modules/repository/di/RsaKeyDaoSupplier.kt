/*
 * Calling the instance inside a coroutine returns the RsaKeyDao read from impl's
 * databaseDependencies each time.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.RsaKeyDao

internal class RsaKeyDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): RsaKeyDao = impl.databaseDependencies.getRsaKeyDao()
}
