/*
 * Invoking this from a coroutine returns the PublicContentKeyDao obtained through impl's
 * databaseDependencies on each call.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.PublicContentKeyDao

internal class PublicContentKeyDaoSupplier(private val impl: LocalDataSourceDependenciesImpl) {
    suspend operator fun invoke(): PublicContentKeyDao = impl.databaseDependencies.getPublicContentKeyDao()
}
