/*
 * Forwards a PubNub channel removal to the repository and hands its Tried result straight back to
 * the caller, with no extra error handling of its own.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePubNubChannelResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.PubNubChannelRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Removes the pub nub channel through the repository
 * @param pubNubChannelRepository The pub nub channel repository
 */
class RemovePubNubChannelUseCaseImpl(
    private val pubNubChannelRepository: PubNubChannelRepository
) : RemovePubNubChannelUseCase, TraceableUseCase {

    /**
     * This override omits the operator modifier, but because it overrides the interface's operator
     * invoke, Kotlin still lets callers write useCase(...).
     */
    override suspend fun invoke(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String
    ): Tried<ChangePubNubChannelResult, Error> {
        // The arguments are passed by name, so a reordering of the repository's parameters cannot
        // silently swap these five same-typed strings.
        return pubNubChannelRepository.removePubNubChannel(
            podBaseUrl = podBaseUrl,
            podSessionKey = podSessionKey,
            podAntiCsrfToken = podAntiCsrfToken,
            realTimeNotificationDeviceId = realTimeNotificationDeviceId,
            firebaseCloudMessagingToken = firebaseCloudMessagingToken
        )
    }
}
