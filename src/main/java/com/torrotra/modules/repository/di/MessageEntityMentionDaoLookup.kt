/*
 * Returns the MessageEntityMentionDao from databaseDependencies; being suspending, it can only be
 * called from a coroutine.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageEntityMentionDao

internal suspend fun LocalDataSourceDependenciesImpl.messageEntityMentionDao(): MessageEntityMentionDao =
    databaseDependencies.getMessageEntityMentionDao()
