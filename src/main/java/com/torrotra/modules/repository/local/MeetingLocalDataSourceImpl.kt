/*
 * Replaces stored meetings with a given list, using one DAO fetched once per call.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MeetingDao
import com.torrotra.modules.domain.Meeting

class MeetingLocalDataSourceImpl(private val meetingDao: suspend () -> MeetingDao) : MeetingLocalDataSource {
    override suspend fun upsertMeetings(meetings: List<Meeting>) {
        meetingDao().let {
            val conversationRemoteIds = meetings.map { meeting -> meeting.conversationRemoteId }.toSet()
            // Runs before the update and insert, so only rows whose conversation remote id is
            // outside the new list are dropped.
            it.deleteMeetingsExcept(conversationRemoteIds)
            it.update(meetings)
            it.insert(meetings)
        }
    }

    override suspend fun deleteMeetings() = meetingDao().deleteMeetings()
}
