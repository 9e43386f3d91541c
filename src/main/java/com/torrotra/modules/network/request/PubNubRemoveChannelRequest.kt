package com.torrotra.modules.network.request

import com.torrotra.modules.network.domain.PubNubChannel
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * Network request which removes a client from a PubNub channel.
 * @property podBaseUrl the pod base url
 * @property podSessionKey session key
 * @property podAntiCsrfToken anti CSRF token
 * @param realTimeNotificationDeviceId the device id
 * @param firebaseCloudMessagingToken firebase cloud messaging token
 * @param applicationPackageName the package associated to the application
 */
internal class PubNubRemoveChannelRequest(
    jsonConverter: JsonConverter<PubNubChannel>,
    private val podBaseUrl: String,
    private val podSessionKey: String,
    private val podAntiCsrfToken: String,
    realTimeNotificationDeviceId: String,
    firebaseCloudMessagingToken: String,
    applicationPackageName: String
) : BasePubNubChannelRequest(
    jsonConverter,
    "remove",
    realTimeNotificationDeviceId,
    firebaseCloudMessagingToken,
    applicationPackageName
) {

    /**
     * Credentials come from the key and token passed in, not the current pod session, and the
     * request goes to the given base url. Path and body are inherited from
     * BasePubNubChannelRequest, which receives the "remove" action.
     */
    override val authenticationType: AuthenticationType.CustomPod
        get() = AuthenticationType.CustomPod(podSessionKey, podAntiCsrfToken)

    override val baseEndpointType: BaseEndpointType.Custom
        get() = BaseEndpointType.Custom(podBaseUrl)
}
