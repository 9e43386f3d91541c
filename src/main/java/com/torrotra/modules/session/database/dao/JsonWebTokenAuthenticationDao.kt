/*
 * Room DAO that keeps the stored JSON web token authentication as one row, read by get and cleared
 * as a whole by delete.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

/**
 * Implementation of the DAO pattern to access JsonWebTokenAuthentication with Room
 * @see [BaseSingleInstanceEntityDao]
 */
@Dao
interface JsonWebTokenAuthenticationDao : BaseSingleInstanceEntityDao<JsonWebTokenAuthentication> {

    /**
     * Returns null when nothing has been stored, and LIMIT 1 ensures at most one row is read.
     */
    @Query("SELECT * FROM json_web_token_authentication LIMIT 1")
    override suspend fun get(): JsonWebTokenAuthentication?

    @Query("DELETE FROM json_web_token_authentication")
    override suspend fun delete()
}
