package com.torrotra.modules.pubnub

/**
 * Interface for the legacy PN payload handler, receiving payloads in the legacy format.
 */
interface LegacyPubNubPayloadHandler {
    /**
     * Invoked on every new [payload] received from PubNub.
     *
     * @return true if the payload has been handled, false otherwise.
     */
    fun handle(payload: Map<String, Any?>): Boolean
}
