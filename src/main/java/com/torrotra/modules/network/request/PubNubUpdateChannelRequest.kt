package com.torrotra.modules.network.request

import com.torrotra.modules.network.domain.PubNubChannel
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * Network request which updates a client to a PubNub channel.
 * @param realTimeNotificationDeviceId the device id
 * @param firebaseCloudMessagingToken firebase cloud messaging token
 * @param applicationPackageName the package associated to the application
 */
internal class PubNubUpdateChannelRequest(
    jsonConverter: JsonConverter<PubNubChannel>,
    realTimeNotificationDeviceId: String,
    firebaseCloudMessagingToken: String,
    applicationPackageName: String
) : BasePubNubChannelRequest(
    jsonConverter,
    "update",
    realTimeNotificationDeviceId,
    firebaseCloudMessagingToken,
    applicationPackageName
) {

    /**
     * Same inherited request as the remove variant but with the "update" action. It relies on the
     * current pod session and default pod endpoint rather than explicit credentials and url.
     */
    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod
}
