/*
 * Room DAO for public content keys that fetches keys for a set of rotation ids and clears the
 * table. Rotation ids with no stored key add nothing to the result.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.PublicContentKey

@Dao
interface PublicContentKeyDao : BaseDao<PublicContentKey> {
    @Query("SELECT * FROM public_content_key WHERE public_content_key_rotation_id IN (:rotationIds)")
    suspend fun getPublicContentKeys(rotationIds: Set<Long>): List<PublicContentKey>

    @Query("DELETE FROM public_content_key")
    override suspend fun deleteAll()
}
