/*
 * Room queries that read and clear the single stored record in key_manager_authentication.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.KeyManagerAuthentication

/**
 * Implementation of the DAO pattern to access KeyManagerAuthentication with Room
 * @see [BaseSingleInstanceEntityDao]
 */
@Dao
interface KeyManagerAuthenticationDao : BaseSingleInstanceEntityDao<KeyManagerAuthentication> {

    /**
     * The read has no ordering, so its result is only well defined while the table holds at most
     * one row; it returns null when the table is empty.
     */
    @Query("SELECT * FROM key_manager_authentication LIMIT 1")
    override suspend fun get(): KeyManagerAuthentication?

    @Query("DELETE FROM key_manager_authentication")
    override suspend fun delete()
}
