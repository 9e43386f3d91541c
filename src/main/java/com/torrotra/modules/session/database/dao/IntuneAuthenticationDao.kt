/*
 * Room DAO for intune_authentication rows: insert overwrites any row it conflicts with, and
 * lookups go through a domain Name that is converted to its stored wrapper value.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torrotra.modules.session.domain.IntuneAuthentication
import com.torrotra.modules.session.domain.IntuneAuthentication.Companion.toRoomWrapperName

@Dao
interface IntuneAuthenticationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(intuneAuthentication: IntuneAuthentication)

    /**
     * Converts the Name with toRoomWrapperName so the query matches the string kept in the wrapper
     * column; null when no row matches.
     */
    suspend fun get(name: IntuneAuthentication.Name): IntuneAuthentication? {
        return getInternal(name.toRoomWrapperName().value)
    }

    @Query(
        """
        SELECT * FROM intune_authentication
        WHERE intune_authentication_room_wrapper_name_value = :value
        LIMIT 1
    """
    )
    suspend fun getInternal(value: String): IntuneAuthentication?
}
