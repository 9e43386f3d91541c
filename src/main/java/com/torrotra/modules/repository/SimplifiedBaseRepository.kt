/*
 * Looks up values by a set of ids. The single-id get wraps the id in a one-element set and returns
 * that entry, or null if it is absent.
 */
package com.torrotra.modules.repository

interface SimplifiedBaseRepository<Id, Value> {
    suspend fun get(ids: Set<Id>): Map<Id, Value>
    suspend fun get(id: Id): Value? = get(setOf(id))[id]
}
