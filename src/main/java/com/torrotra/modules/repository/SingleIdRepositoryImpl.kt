/*
 * Base for repositories that hold one value: every local value reports id 0. The override is
 * final, so subclasses cannot key a value under any other id.
 */
package com.torrotra.modules.repository

abstract class SingleIdRepositoryImpl<LocalValue : Any, RemoteValue>(
    localDataSource: MutableDataSource<Long, LocalValue>,
    remoteDataSource: DataSource<Long, RemoteValue>
) : SimplifiedBaseRepositoryImpl<Long, LocalValue, RemoteValue>(
    localDataSource,
    remoteDataSource
) {
    final override suspend fun LocalValue.id(): Long = 0
}
