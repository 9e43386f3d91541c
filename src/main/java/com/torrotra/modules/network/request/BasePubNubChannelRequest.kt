/*
 * Base for requests that post a channel update as a form and decode the reply as a PubNubChannel.
 * Subclasses vary only the action and the identifiers passed to the constructor, because the
 * request itself is fixed here.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.PubNubChannel
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal abstract class BasePubNubChannelRequest(
    jsonConverter: JsonConverter<PubNubChannel>,
    private val action: String,
    private val realTimeNotificationDeviceId: String,
    private val firebaseCloudMessagingToken: String,
    private val applicationPackageName: String
) : JsonNetworkRequest<PubNubChannel>(jsonConverter) {

    /**
     * Marked final so every subclass sends the same five form fields. Only their values differ,
     * and deviceType is always the constant "android".
     */
    final override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.POST,
        url = "/pubnub/UpdateChannel",
        body = HttpRequestBody.FormEncodedBody(
            parameters = mapOf(
                "action" to action,
                "deviceType" to ANDROID,
                "deviceId" to realTimeNotificationDeviceId,
                "deviceToken" to firebaseCloudMessagingToken,
                "applicationId" to applicationPackageName
            )
        )
    )

    private companion object {
        const val ANDROID = "android"
    }
}
