/*
 * Room DAO that reads and clears the one stored trusted_device_authentication record.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication

@Dao
interface TrustedDeviceAuthenticationDao : BaseSingleInstanceEntityDao<TrustedDeviceAuthentication> {

    /**
     * There is no ORDER BY, so only one row should exist; an empty table yields null.
     */
    @Query("SELECT * FROM trusted_device_authentication LIMIT 1")
    override suspend fun get(): TrustedDeviceAuthentication?

    @Query("DELETE FROM trusted_device_authentication")
    override suspend fun delete()
}
