/*
 * Contract for fetching meetings remotely, either all of them or one conversation's.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Meeting

interface MeetingRemoteDataSource {

    suspend fun getMeetings(): List<Meeting>

    suspend fun getMeetingsForConversation(conversationRemoteId: String): List<Meeting>
}
