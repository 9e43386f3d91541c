/*
 * Adds a bulk insert, returning a list of values, to a readable data source.
 */
package com.torrotra.modules.repository

interface MutableDataSource<Id, Value> : DataSource<Id, Value> {
    suspend fun insert(values: List<Value>): List<Value>
}
