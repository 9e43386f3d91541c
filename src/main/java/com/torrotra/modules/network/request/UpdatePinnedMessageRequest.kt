package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.EmptyResponseNetworkRequest

/**
 * Pins a message in a conversation, or unpins the pinned one when messageRemoteId is null.
 */
class UpdatePinnedMessageRequest(
    private val conversationRemoteId: String,
    private val messageRemoteId: String?,
    private val conversationType: ConversationType
) : EmptyResponseNetworkRequest() {

    override val baseEndpointType get() = BaseEndpointType.Pod
    override val authenticationType get() = AuthenticationType.Pod

    /**
     * An unpin sends no pinnedMessageId field.
     */
    override suspend fun createRequest() = HttpRequest(
        method = HttpMethod.POST,
        url = "/webcontroller/api/v3/conversations/settings/pinnedMessage",
        body = HttpRequestBody.FormEncodedBody(
            listOfNotNull(
                "threadId" to conversationRemoteId,
                "type" to conversationType.name,
                messageRemoteId?.let { "pinnedMessageId" to it }
            ).toMap()
        )
    )

    enum class ConversationType {
        IM,
        MIM,
        ROOM
    }
}
