/*
 * Adds a single-id convenience over the batch get.
 */
@file:JvmName("BaseRepositoryKt")

package com.torrotra.modules.repository

suspend fun <LocalId, LocalValue, RemoteId> BaseRepository<LocalId, LocalValue, RemoteId>.get(remoteId: RemoteId, localId: LocalId): LocalValue? {
    // Yields null when the batch result has no entry for localId.
    return get(mapOf(remoteId to localId))[localId]
}
