package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.KeyManagerInformation

/**
 * Implementation of the DAO pattern to access KeyManagerInformation with Room
 * @see [BaseSingleInstanceEntityDao]
 */
@Dao
interface KeyManagerInformationDao : BaseSingleInstanceEntityDao<KeyManagerInformation> {

    /**
     * Null when nothing is stored; without ORDER BY, which row LIMIT 1 picks among several is
     * unspecified.
     */
    @Query("SELECT * FROM key_manager_information LIMIT 1")
    override suspend fun get(): KeyManagerInformation?

    @Query("DELETE FROM key_manager_information")
    override suspend fun delete()
}
