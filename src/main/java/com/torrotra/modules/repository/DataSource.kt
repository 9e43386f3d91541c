package com.torrotra.modules.repository

/**
 * A source of values of type [Value] looked up by a set of [Id].
 */
interface DataSource<Id, Value> {
    suspend fun get(ids: Set<Id>): List<Value>
}
