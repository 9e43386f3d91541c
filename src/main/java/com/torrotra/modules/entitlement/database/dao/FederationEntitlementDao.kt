/*
 * Reads, observes and replaces the rows of federation_entitlement. get returns a one-off snapshot,
 * while getFlow emits the full list again after each change to the table.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torrotra.modules.entitlement.domain.FederationEntitlement
import kotlinx.coroutines.flow.Flow

@Dao
interface FederationEntitlementDao {
    @Query("SELECT * FROM federation_entitlement")
    suspend fun get(): List<FederationEntitlement>

    @Query("SELECT * FROM federation_entitlement")
    fun getFlow(): Flow<List<FederationEntitlement>>

    @Query("DELETE FROM federation_entitlement")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(federationEntitlements: List<FederationEntitlement>)

    /**
     * Delete and insert run in one transaction, so a failing insert also rolls back the delete; an
     * empty list leaves the table empty, and with duplicate keys the later row wins.
     */
    @Transaction
    suspend fun update(federationEntitlements: List<FederationEntitlement>) {
        deleteAll()
        insert(federationEntitlements)
    }
}
