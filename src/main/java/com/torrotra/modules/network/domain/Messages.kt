/*
 * Defines the model for a list of message envelopes. The Json names map JSON keys to properties.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Messages(
        @Json(name = "envelopes")
        val envelopes: List<Envelope> = emptyList()
) {
    /**
     * Only message is required. messageState reads the messageDeliveryStatus key, and absent keys
     * take the defaults.
     */
    @JsonClass(generateAdapter = true)
    data class Envelope(
            @Json(name = "message")
            override val message: Message,
            @Json(name = "messageDeliveryStatus")
            override val messageState: String? = null,
            @Json(name = "isRead")
            override val isRead: Boolean? = false
    ) : MessageEnvelope
}
