/*
 * Updates or removes a PubNub channel for a notification device id and messaging token, returning
 * either a result or an Error.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ChangePubNubChannelResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface PubNubChannelRepository {
    suspend fun updatePubNubChannel(
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String
    ): Tried<ChangePubNubChannelResult, Error>

    /**
     * Removal receives the pod base URL, session key and anti-CSRF token as arguments, while
     * update takes only the device id and token.
     */
    suspend fun removePubNubChannel(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String
    ): Tried<ChangePubNubChannelResult, Error>
}
