/*
 * Contract for fetching the meeting setting from a remote source.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.MeetingSetting

interface MeetingSettingRemoteDataSource {

    suspend fun getMeetingSetting(): MeetingSetting
}
