/*
 * Declares a bulk meeting upsert and a meeting delete that takes no arguments.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Meeting

interface MeetingLocalDataSource {
    suspend fun upsertMeetings(meetings: List<Meeting>)
    suspend fun deleteMeetings()
}
