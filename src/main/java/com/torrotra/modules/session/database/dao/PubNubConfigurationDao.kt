/*
 * Room DAO that gives single-row access to the stored pubnub_configuration record.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.PubNubConfiguration

@Dao
interface PubNubConfigurationDao : BaseSingleInstanceEntityDao<PubNubConfiguration> {

    /**
     * Returns null if no configuration has been saved yet.
     */
    @Query("SELECT * FROM pubnub_configuration LIMIT 1")
    override suspend fun get(): PubNubConfiguration?

    @Query("DELETE FROM pubnub_configuration")
    override suspend fun delete()
}
