package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePubNubChannelResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.PubNubChannelRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * This use case will tell the backend the mobile's real time notification device id and the
 * firebase cloud messaging token.
 */
class UpdatePubNubChannelUseCaseImpl(
    private val pubNubChannelRepository: PubNubChannelRepository
) : UpdatePubNubChannelUseCase, TraceableUseCase {

    override suspend operator fun invoke(
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String
    ): Tried<ChangePubNubChannelResult, Error?> {
        // Both values go to the repository unchanged and in this order; the Tried it returns,
        // including a null error, reaches the caller as is.
        return pubNubChannelRepository.updatePubNubChannel(
            realTimeNotificationDeviceId,
            firebaseCloudMessagingToken
        )
    }
}
