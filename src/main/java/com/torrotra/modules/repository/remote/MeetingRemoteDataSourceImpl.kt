/*
 * Loads meetings over the network for the current user, optionally narrowed to one conversation.
 * Both methods build a MeetingsRequest from the shared converter and the user id read at call
 * time. They run it through the executor and unwrap the meetings list from the decoded body.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Meeting
import com.torrotra.modules.network.domain.Meetings
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.MeetingsRequest
import com.torrotra.modules.session.provider.UserInformationProvider

class MeetingRemoteDataSourceImpl(
        private val networkRequestExecutor: NetworkRequestExecutor,
        private val meetingsJsonConverter: JsonConverter<Meetings>,
        private val userInformationProvider: UserInformationProvider
) : MeetingRemoteDataSource {

    /**
     * If no current user id is available, an empty string is sent in its place.
     */
    override suspend fun getMeetings(): List<Meeting> = networkRequestExecutor
            .execute(MeetingsRequest(
                    meetingsJsonConverter,
                    userInformationProvider.getCurrentUserId()
                            ?: ""))
            .body.meetings

    override suspend fun getMeetingsForConversation(conversationRemoteId: String): List<Meeting> = networkRequestExecutor
            .execute(MeetingsRequest(
                    meetingsJsonConverter,
                    userInformationProvider.getCurrentUserId()
                            ?: "",
                    conversationRemoteId))
            .body.meetings
}
