/*
 * DAO contract for a one-row table, where insert replaces on conflict. The implementing DAO
 * supplies the queries for get and delete.
 */
package com.torrotra.modules.database.core.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseSingleInstanceEntityDao<Entity : Any> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: Entity)

    suspend fun get(): Entity?

    suspend fun delete()
}
