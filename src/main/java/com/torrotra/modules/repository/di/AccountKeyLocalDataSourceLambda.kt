/*
 * Wraps a LocalDataSourceDependenciesImpl so that calling the instance as a suspend function
 * yields its AccountKeyDao.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.AccountKeyDao

internal class AccountKeyLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): AccountKeyDao {
        return impl.databaseDependencies.getAccountKeyDao()
    }

}
