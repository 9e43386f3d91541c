/*
 * Generic Room DAO contract that concrete DAOs extend for one entity type, giving single and batch
 * insert, update and delete. The type parameter is contravariant because entities are only passed
 * in, never returned.
 */
package com.torrotra.modules.database.core.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<in Entity> {

    /**
     * A conflicting row is skipped rather than overwritten, and its returned row id is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: Entity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entities: Collection<Entity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: Entity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entities: Collection<Entity>)

    @Delete
    suspend fun delete(entity: Entity)

    @Delete
    suspend fun delete(entities: Collection<Entity>)

    /**
     * Has no Room annotation, so each concrete DAO overrides it with its own DELETE query.
     */
    suspend fun deleteAll()
}
