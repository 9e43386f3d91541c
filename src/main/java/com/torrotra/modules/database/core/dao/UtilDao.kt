/*
 * Raw-query DAO that counts rows per table. getAllTableSizes lists every sqlite_master entry of
 * type 'table', then runs one COUNT(*) per name and returns a map from table name to row count.
 */
package com.torrotra.modules.database.core.dao

import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

interface UtilDao {

    @RawQuery
    suspend fun getAllTableNames(supportSQLiteQuery: SupportSQLiteQuery): List<String>

    @RawQuery
    suspend fun getTableRowCount(supportSQLiteQuery: SupportSQLiteQuery): Int

    suspend fun getAllTableSizes(): Map<String, Int> {
        val tableQuery: SupportSQLiteQuery = SimpleSQLiteQuery("SELECT name FROM sqlite_master WHERE type='table'",)
        return getAllTableNames(tableQuery).associateWith {
            // A table name cannot be a bound parameter, so each name read from sqlite_master is
            // written into the SQL text.
            val query = SimpleSQLiteQuery("SELECT COUNT(*) FROM $it")
            getTableRowCount(query)
        }
    }
}
