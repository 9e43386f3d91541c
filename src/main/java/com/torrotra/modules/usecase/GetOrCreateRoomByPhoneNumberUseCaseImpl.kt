/*
 * Resolves a room for a phone number on behalf of the current user. It first asks
 * GetCurrentUserUseCase for that user. If there is none, it fails early with a not-found
 * FederationError; otherwise it asks the federation repository to get or create the room. All of
 * this runs inside a trace block.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse
import com.torrotra.modules.repository.FederationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import javax.net.ssl.HttpsURLConnection

class GetOrCreateRoomByPhoneNumberUseCaseImpl(
    private val federationRepository: FederationRepository,
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) : GetOrCreateRoomByPhoneNumberUseCase, TraceableUseCase {
    override suspend operator fun invoke(phoneNumber: String): Tried<FederationGetOrCreateRoomResponse, FederationError> =
        trace("get_or_create_room_by_phone_number_use_case") {
            // return@trace leaves only the trace lambda, so the Failure becomes the use case
            // result and the repository is not called without an advisor; the error carries HTTP
            // 404.
            val advisor = getCurrentUserUseCase() ?: return@trace Tried.Failure(
                FederationError(
                    "https://company.example/problems/advisor-not-found",
                    "Advisor not found", HttpsURLConnection.HTTP_NOT_FOUND
                )
            )

            federationRepository.getOrCreateRoom(advisor.remoteId, phoneNumber)
        }
}
