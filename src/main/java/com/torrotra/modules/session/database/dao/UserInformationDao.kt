/*
 * Room DAO for the single-row user_information table, exposing both a suspend read and a Flow that
 * re-emits when the table changes.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.UserInformation
import kotlinx.coroutines.flow.Flow

@Dao
interface UserInformationDao : BaseSingleInstanceEntityDao<UserInformation> {

    @Query("SELECT * FROM user_information LIMIT 1")
    override suspend fun get(): UserInformation?

    @Query("SELECT * FROM user_information LIMIT 1")
    fun getFlow(): Flow<UserInformation?>

    /**
     * Removes every row, after which get returns null and getFlow emits null.
     */
    @Query("DELETE FROM user_information")
    override suspend fun delete()
}
