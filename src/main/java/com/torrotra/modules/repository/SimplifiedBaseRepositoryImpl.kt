/*
 * Resolves values by id through three tiers in turn: an in-memory map, then the local data source,
 * then the remote one. Each tier is asked only for the ids the previous tiers missed. Remote
 * results are converted by the subclass's toLocalValues, inserted into the local source, and the
 * values returned by that insert are cached and returned. Every result map is keyed by each
 * value's own id(), which subclasses must supply.
 */
package com.torrotra.modules.repository

import androidx.annotation.VisibleForTesting

abstract class SimplifiedBaseRepositoryImpl<Id, LocalValue, RemoteValue>(
    private val localDataSource: MutableDataSource<Id, LocalValue>,
    private val remoteDataSource: DataSource<Id, RemoteValue>
) : SimplifiedBaseRepository<Id, LocalValue> {
    /**
     * Shared across calls and filled from both data sources, so later gets can skip them.
     */
    private val cache: MutableMap<Id, LocalValue> = mutableMapOf()

    /**
     * @return Id of the receiver value
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal abstract suspend fun LocalValue.id(): Id

    /**
     * Converts a list of values of type [RemoteValue] to type [LocalValue]
     *
     * This method is called while merging with remote data source.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal abstract suspend fun List<RemoteValue>.toLocalValues(): List<LocalValue>

    override suspend fun get(ids: Set<Id>): Map<Id, LocalValue> {
        val cachedValues = ids.mapNotNull { cache[it] }.associateBy { it.id() }

        // For ids {1, 2} with only 1 cached, this set is {2}.
        val idsNotInCache = ids.filter { it !in cachedValues }.toSet()
        if (idsNotInCache.isEmpty()) return cachedValues

        val valuesInLocalDataSource = localDataSource.get(idsNotInCache).associateBy { it.id() }
        cache.putAll(valuesInLocalDataSource)

        val idsNotInLocalDataSource = idsNotInCache.filter {
            it !in valuesInLocalDataSource
        }.toSet()
        if (idsNotInLocalDataSource.isEmpty()) {
            return cachedValues + valuesInLocalDataSource
        }

        val valuesInRemoteDataSource = remoteDataSource.get(idsNotInLocalDataSource).toLocalValues()

        val valuesAfterWritingToLocalDataSource = localDataSource.insert(
            valuesInRemoteDataSource
        ).associateBy { it.id() }
        cache.putAll(valuesAfterWritingToLocalDataSource)
        // Map addition lets later maps win on any duplicate key.
        return cachedValues + valuesInLocalDataSource + valuesAfterWritingToLocalDataSource
    }
}
