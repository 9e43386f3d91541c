/*
 * Room DAO over rsa_key that reads one key row, null when the table is empty, and clears the
 * table.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.RsaKey

@Dao
interface RsaKeyDao : BaseDao<RsaKey> {
    @Query("SELECT * FROM rsa_key LIMIT 1")
    suspend fun getRsaKey(): RsaKey?

    @Query("DELETE FROM rsa_key")
    override suspend fun deleteAll()
}
