/*
 * Declares a suspend call that sends a real-time notification device ID and a Firebase Cloud
 * Messaging token, returning a Tried with a ChangePubNubChannelResult or a nullable Error.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePubNubChannelResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface UpdatePubNubChannelUseCase {

    suspend operator fun invoke(
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String
    ): Tried<ChangePubNubChannelResult, Error?>
}
