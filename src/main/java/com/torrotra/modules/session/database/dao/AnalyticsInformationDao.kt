/*
 * Room DAO for the single-row analytics_information table: get reads whichever row comes first, or
 * null when it is empty, and delete clears every row.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.AnalyticsInformation

@Dao
interface AnalyticsInformationDao : BaseSingleInstanceEntityDao<AnalyticsInformation> {

    @Query("SELECT * FROM analytics_information LIMIT 1")
    override suspend fun get(): AnalyticsInformation?

    @Query("DELETE FROM analytics_information")
    override suspend fun delete()
}
