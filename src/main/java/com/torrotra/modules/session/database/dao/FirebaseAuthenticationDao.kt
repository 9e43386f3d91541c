/*
 * Room DAO that gives single-row access to the firebase_authentication table through the shared
 * single-instance contract.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.FirebaseAuthentication

@Dao
interface FirebaseAuthenticationDao : BaseSingleInstanceEntityDao<FirebaseAuthentication> {

    /**
     * There is no ORDER BY, so if several rows exist any one may come back; an empty table yields
     * null.
     */
    @Query("SELECT * FROM firebase_authentication LIMIT 1")
    override suspend fun get(): FirebaseAuthentication?

    @Query("DELETE FROM firebase_authentication")
    override suspend fun delete()
}
