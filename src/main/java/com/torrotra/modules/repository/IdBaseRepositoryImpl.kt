package com.torrotra.modules.repository

abstract class IdBaseRepositoryImpl<LocalId, LocalValue, RemoteId, RemoteValue>(
    private val localDataSource: IdDataSource<LocalId, LocalValue, RemoteId>,
    remoteDataSource: DataSource<RemoteId, RemoteValue>,
) : BaseRepositoryImpl<LocalId, LocalValue, RemoteId, RemoteValue>(
    localDataSource = localDataSource,
    remoteDataSource = remoteDataSource,
), IdBaseRepository<LocalId, LocalValue, RemoteId> {

    override suspend fun get(ids: Set<RemoteId>): Map<LocalId, LocalValue> {
        // gather all ids requested as the key of the map
        val requestedIds = buildMap<RemoteId, LocalId?> {
            ids.forEach { id ->
                put(id, null)
            }
        }
        // and assign their existing ids in the database in order
        // to be used for database updates
        val entityIds = localDataSource.getExistingIds(ids)

        // Entries from getExistingIds replace the null placeholders, so ids already stored carry
        // their local id and unknown ids stay null.
        return get(requestedIds + entityIds)
    }
}
