/*
 * Suspending invoke returns the SymphonyUtilDao, looked up through impl's databaseDependencies on
 * every call, never stored here.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.SymphonyUtilDao

internal class SymphonyUtilDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): SymphonyUtilDao = impl.databaseDependencies.getSymphonyUtilDao()
}
