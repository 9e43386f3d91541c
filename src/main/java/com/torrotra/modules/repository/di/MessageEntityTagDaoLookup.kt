/*
 * Forwards to databaseDependencies and passes back its MessageEntityTagDao, suspending while the
 * lookup runs.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageEntityTagDao

internal suspend fun LocalDataSourceDependenciesImpl.messageEntityTagDao(): MessageEntityTagDao =
    databaseDependencies.getMessageEntityTagDao()
