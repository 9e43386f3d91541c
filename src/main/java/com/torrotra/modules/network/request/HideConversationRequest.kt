/*
 * Sets or clears the hidden flag of one conversation on the pod by posting a form-encoded body
 * with pod authentication. It extends the empty-response base rather than taking a JSON converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.EmptyResponseNetworkRequest

internal class HideConversationRequest(
        private val conversationRemoteId: String,
        private val isHidden: Boolean
) : EmptyResponseNetworkRequest() {

    override val baseEndpointType get() = BaseEndpointType.Pod
    override val authenticationType get() = AuthenticationType.Pod

    /**
     * The remote id is sent under the form key threadId, and the Boolean is sent as its toString
     * text, "true" or "false".
     */
    override suspend fun createRequest() = HttpRequest(
            method = HttpMethod.POST,
            url = "/webcontroller/api/v3/conversations/settings/hidden",
            body = HttpRequestBody.FormEncodedBody(mapOf(
                    "threadId" to conversationRemoteId,
                    "isHidden" to isHidden.toString()
            ))
    )
}
