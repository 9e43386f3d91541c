/*
 * Turns a PubNub message result into a map: the message payload is rendered with toString and
 * parsed by JsonConverter, possibly yielding null.
 */
package com.torrotra.android

import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.torrotra.android.core.api.converters.JsonConverter

object PubNubMessageToMapLoader : (PNMessageResult) -> Map<String, Any?>? {
    override fun invoke(result: PNMessageResult) = JsonConverter.convertJsonToMap(result.message.toString())
}
