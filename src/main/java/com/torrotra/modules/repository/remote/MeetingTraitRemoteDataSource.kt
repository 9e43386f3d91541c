/*
 * Contract for fetching the meeting trait of one remote conversation.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.MeetingTrait

interface MeetingTraitRemoteDataSource {

    suspend fun getMeetingTrait(conversationRemoteId: String): MeetingTrait
}
