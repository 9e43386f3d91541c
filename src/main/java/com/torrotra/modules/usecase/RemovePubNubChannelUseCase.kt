package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePubNubChannelResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

/**
 * The caller supplies pod session credentials and both notification identifiers, and gets back
 * either a ChangePubNubChannelResult or an Error.
 */
interface RemovePubNubChannelUseCase {

    /**
     * Removes the PubNub channel through the repository and returns the [ChangePubNubChannelResult]
     * @param podBaseUrl The pod url
     * @param podSessionKey Pod session key
     * @param podAntiCsrfToken Pod anti-CSRF token
     * @param realTimeNotificationDeviceId Real time notifications id
     * @param firebaseCloudMessagingToken Firebase Cloud Messaging token
     */
    suspend operator fun invoke(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String,
    ): Tried<ChangePubNubChannelResult, Error>
}
