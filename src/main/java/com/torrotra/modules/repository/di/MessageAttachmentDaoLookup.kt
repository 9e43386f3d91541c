/*
 * Gives the MessageAttachmentDao to local data source code; each call delegates to
 * databaseDependencies and nothing is cached here.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MessageAttachmentDao

internal suspend fun LocalDataSourceDependenciesImpl.messageAttachmentDao(): MessageAttachmentDao =
    databaseDependencies.getMessageAttachmentDao()
