package com.torrotra.modules.session.manager.local

/**
 * Diagnostics over the session database: it exposes record counts per table, never the records
 * themselves.
 */
interface SessionUtilLocalDataSource {
    /**
     * Fetches the table sizes of every table within the defined Session database, represented
     * in a [Map].
     *
     * The [Map] is in a key-value pair format, where the _key_ is the _table name_ and the _value_ is
     * the total number of records within that table.
     */
    suspend fun getAllTableSizes(): Map<String, Int>
}
