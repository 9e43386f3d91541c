package com.torrotra.modules.repository

/**
 * An interface to represent a repository action where
 * a value associated with [LocalId] is queried by
 * its [RemoteId].
 *
 */
interface IdBaseRepository<LocalId, LocalValue, RemoteId> {
    /**
     * Get the corresponding [LocalId] value of type
     * [LocalValue] based on other ids [RemoteId]
     *
     * @return a map of [LocalId] as key and [LocalValue] as value
     */
    suspend fun get(ids: Set<RemoteId>): Map<LocalId, LocalValue>
}
