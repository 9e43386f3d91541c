/*
 * Room DAO for the single-row pod_information table, offering a one-shot suspend read and an
 * observable Flow built on the same query.
 */
package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.PodInformation
import kotlinx.coroutines.flow.Flow

@Dao
interface PodInformationDao : BaseSingleInstanceEntityDao<PodInformation> {

    @Query("SELECT * FROM pod_information LIMIT 1")
    override suspend fun get(): PodInformation?

    @Query("SELECT * FROM pod_information LIMIT 1")
    fun getFlow(): Flow<PodInformation?>

    /**
     * Clearing the table makes getFlow collectors receive null.
     */
    @Query("DELETE FROM pod_information")
    override suspend fun delete()
}
