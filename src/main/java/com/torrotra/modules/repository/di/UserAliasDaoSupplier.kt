/*
 * Calling an instance from a coroutine returns the UserAliasDao, taken from impl's
 * databaseDependencies on every call.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.UserAliasDao

internal class UserAliasDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): UserAliasDao = impl.databaseDependencies.getUserAliasDao()
}
