package com.torrotra.modules.repository

/**
 * An interface to represent a data source which both stores
 * a key [LocalId] to identify a value of type [LocalValue] and
 * extracts [RemoteId] to look up the value.
 * In this case, the ids of [LocalId] and [RemoteId] do not necessarily match.
 *
 */
interface IdDataSource<LocalId, LocalValue, RemoteId> : MutableDataSource<LocalId, LocalValue> {
    /**
     * Get [LocalId] by [RemoteId].
     * @param ids a set of [RemoteId]
     * @return a map of the mapping between [RemoteId] as key and [LocalId] as value
     *
     * Note that the result will contain only the pairs where [RemoteId] key exists
     */
    suspend fun getExistingIds(ids: Set<RemoteId>): Map<RemoteId, LocalId>
}
