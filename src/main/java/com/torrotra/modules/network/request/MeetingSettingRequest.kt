/*
 * Reads meeting settings from the pod with a GET that uses pod authentication, and parses the JSON
 * reply into MeetingSetting. The constructor takes only the converter, so every instance issues
 * the same request.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class MeetingSettingRequest(jsonConverter: JsonConverter<MeetingSetting>) :
        JsonNetworkRequest<MeetingSetting>(jsonConverter) {

    override val baseEndpointType get() = BaseEndpointType.Pod
    override val authenticationType get() = AuthenticationType.Pod

    /**
     * Only the method and path are set, so the body and query parameters are left to the defaults
     * of HttpRequest.
     */
    override suspend fun createRequest() =
            HttpRequest(
                method = HttpMethod.GET,
                url = "/rtc/cs/rtc/v1/settings"
            )
}
