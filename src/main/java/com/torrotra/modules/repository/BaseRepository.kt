/*
 * Declares a batch lookup from remote-to-local id pairs to local values.
 */
package com.torrotra.modules.repository

interface BaseRepository<LocalId, LocalValue, RemoteId> {
    suspend fun get(ids: Map<RemoteId, LocalId?>): Map<LocalId, LocalValue?>
}
