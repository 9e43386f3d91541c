/*
 * Suspending invoke yields the UserLevelKeyDao, asked of impl's databaseDependencies each time,
 * with nothing kept between calls.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.UserLevelKeyDao

internal class UserLevelKeyDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): UserLevelKeyDao = impl.databaseDependencies.getUserLevelKeyDao()
}
