/*
 * Can be called like a function from a coroutine, returning the CashtagDao obtained through impl's
 * database dependencies.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.CashtagDao

internal class CashtagLocalDataSourceLambda(
    private val impl: LocalDataSourceDependenciesImpl
) {

    suspend operator fun invoke(): CashtagDao {
        return impl.databaseDependencies.getCashtagDao()
    }

}
