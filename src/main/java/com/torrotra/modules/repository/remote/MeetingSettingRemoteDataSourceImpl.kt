/*
 * Fetches the meeting setting remotely by wrapping the injected converter in a
 * MeetingSettingRequest, running it through the executor and returning the decoded body without
 * further processing.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.MeetingSettingRequest

class MeetingSettingRemoteDataSourceImpl(
        private val networkRequestExecutor: NetworkRequestExecutor,
        private val jsonConverter: JsonConverter<MeetingSetting>
) : MeetingSettingRemoteDataSource {

    override suspend fun getMeetingSetting(): MeetingSetting = networkRequestExecutor
            .execute(MeetingSettingRequest(jsonConverter))
            .body
}
