/*
 * Serves values by local id, reading the local source first and fetching only what is missing from
 * the remote source. The fetched values are converted by the subclass's `to`, inserted locally,
 * and merged with the local hits. Subclasses provide id extraction and conversion.
 */
package com.torrotra.modules.repository

import androidx.annotation.VisibleForTesting

public abstract class BaseRepositoryImpl<LocalId, LocalValue, RemoteId, RemoteValue>(
    private val localDataSource: MutableDataSource<LocalId, LocalValue>,
    private val remoteDataSource: DataSource<RemoteId, RemoteValue>
) : BaseRepository<LocalId, LocalValue, RemoteId> {

    override suspend fun get(ids: Map<RemoteId, LocalId?>): Map<LocalId, LocalValue> {
        val localIds = ids.values.filterNotNull().toSet()
        val localValues = localDataSource.get(localIds)
        val existingValues = localValues.map { it.id() to it }.toMap()
        // An entry counts as missing when its local id has no loaded value. For example, {r1→l1,
        // r2→null} with only l1 stored leaves {r2}.
        val idsMissingValues = ids.filterNot { existingValues.containsKey(it.value) }.keys
        return getIdAndValues(ids, existingValues, idsMissingValues)
    }

    private suspend fun getIdAndValues(
        ids: Map<RemoteId, LocalId?>,
        existingValues: Map<LocalId, LocalValue>,
        idsMissingValues: Set<RemoteId>
    ): Map<LocalId, LocalValue> {
        // Skips the remote call when every requested value was found locally.
        if (idsMissingValues.isEmpty()) return existingValues

        val remoteValues = remoteDataSource.get(idsMissingValues)
        // Only pairs with a non-null local id reach the converter.
        val valuesToInsert = remoteValues.to(ids.mapNotNull { (remoteId, localId) -> localId?.let { remoteId to it } }.toMap())
        val insertedValues = localDataSource.insert(valuesToInsert)
        val insertedValuesMap = insertedValues.map { it.id() to it }.toMap()

        // On a shared local id, the inserted value replaces the existing one, because map plus
        // keeps the right-hand entry.
        return existingValues + insertedValuesMap
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal abstract suspend fun LocalValue.id(): LocalId

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal abstract suspend fun List<RemoteValue>.to(ids: Map<RemoteId, LocalId>): List<LocalValue>
}
