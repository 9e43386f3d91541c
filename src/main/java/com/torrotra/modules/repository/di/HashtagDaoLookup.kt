/*
 * Resolves the HashtagDao through databaseDependencies, so callers must run in a coroutine.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.HashtagDao

internal suspend fun LocalDataSourceDependenciesImpl.hashtagDao(): HashtagDao =
    databaseDependencies.getHashtagDao()
