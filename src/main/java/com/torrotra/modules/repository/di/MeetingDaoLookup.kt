/*
 * Fetches the MeetingDao from databaseDependencies; it is suspending, so callers need a coroutine.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.MeetingDao

internal suspend fun LocalDataSourceDependenciesImpl.meetingDao(): MeetingDao =
    databaseDependencies.getMeetingDao()
