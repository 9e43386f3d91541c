/*
 * Returns the EntityKeyDao by suspending on the receiver's databaseDependencies lookup.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.EntityKeyDao

internal suspend fun LocalDataSourceDependenciesImpl.entityKeyDao(): EntityKeyDao =
    databaseDependencies.getEntityKeyDao()
