package com.torrotra.modules.pubnub.di

import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler

/**
 * PubNubHandlerDependencies contains all the dependencies for the PubNub Handlers.
 */
interface PubNubHandlerDependencies {
    /**
     * Return the [PubNubPayloadHandler].
     */
    val pubNubPayloadHandler: PubNubPayloadHandler
}
