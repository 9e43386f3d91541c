/*
 * Room accessor for user_level_key rows that adds a batch lookup by rotation id and a full clear
 * to the writes inherited from BaseDao.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.UserLevelKey

@Dao
interface UserLevelKeyDao : BaseDao<UserLevelKey> {
    @Query("SELECT * FROM user_level_key WHERE user_level_key_rotation_id IN (:rotationIds)")
    suspend fun getUserLevelKeys(rotationIds: Set<Long>): List<UserLevelKey>

    @Query("DELETE FROM user_level_key")
    override suspend fun deleteAll()
}
