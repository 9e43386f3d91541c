/*
 * Two-step contract: canHandle tests a PubNub data event, and handle acts on it.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.network.domain.PubNubEvent

interface PubNubEventHandler {
    suspend fun canHandle(event: PubNubEvent.Data): Boolean
    suspend fun handle(event: PubNubEvent.Data)
}
