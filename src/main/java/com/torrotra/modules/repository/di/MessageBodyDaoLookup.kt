/*
 * Suspending accessor that forwards to databaseDependencies and returns its MessageBodyDao
 * unchanged.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageBodyDao

internal suspend fun LocalDataSourceDependenciesImpl.messageBodyDao(): MessageBodyDao =
    databaseDependencies.getMessageBodyDao()
