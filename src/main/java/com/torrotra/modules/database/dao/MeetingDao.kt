/*
 * Room DAO for meetings, which are looked up and pruned by their conversation's remote id. It
 * reads the full detail view inside a transaction, and it can clear the table fully or
 * selectively.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.Meeting
import com.torrotra.modules.domain.MeetingAndAllDetail

@Dao
interface MeetingDao : BaseDao<Meeting> {
    /**
     * The transaction keeps the view row and any relations Room loads for MeetingAndAllDetail
     * consistent, and unused view columns are dropped. Returns null when no meeting matches.
     */
    @Transaction
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM meeting_and_all_detail WHERE meeting_conversation_remote_id = :conversationRemoteId LIMIT 1")
    suspend fun getMeetingAndAllDetails(conversationRemoteId: String): MeetingAndAllDetail?

    @Query("SELECT * FROM meeting")
    suspend fun getMeetings(): List<Meeting>

    @Query("DELETE FROM meeting")
    suspend fun deleteMeetings()

    /**
     * Keeps only meetings whose conversation remote id is in the set, so {"a"} removes the
     * meetings of every other conversation.
     */
    @Query("DELETE FROM meeting WHERE meeting_conversation_remote_id NOT IN (:conversationRemoteIds)")
    suspend fun deleteMeetingsExcept(conversationRemoteIds: Set<String>)

    @Query("DELETE FROM meeting")
    override suspend fun deleteAll()
}
