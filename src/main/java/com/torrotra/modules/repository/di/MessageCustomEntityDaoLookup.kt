/*
 * Extension on LocalDataSourceDependenciesImpl that obtains the MessageCustomEntityDao by
 * suspending on databaseDependencies for each call.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageCustomEntityDao

internal suspend fun LocalDataSourceDependenciesImpl.messageCustomEntityDao(): MessageCustomEntityDao =
    databaseDependencies.getMessageCustomEntityDao()
