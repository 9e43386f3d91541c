/*
 * Fetches the meeting trait for one conversation. The converter and conversation id go into a
 * MeetingTraitRequest, the executor runs it, and the decoded response body is returned directly to
 * the caller.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.MeetingTrait
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.MeetingTraitRequest

class MeetingTraitRemoteDataSourceImpl(
        private val networkRequestExecutor: NetworkRequestExecutor,
        private val jsonConverter: JsonConverter<MeetingTrait>
) : MeetingTraitRemoteDataSource {

    override suspend fun getMeetingTrait(conversationRemoteId: String): MeetingTrait = networkRequestExecutor
            .execute(MeetingTraitRequest(
                    jsonConverter,
                    conversationRemoteId))
            .body
}
