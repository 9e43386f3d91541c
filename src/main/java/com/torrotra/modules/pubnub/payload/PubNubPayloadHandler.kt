/*
 * Declares a handler started within a caller-supplied coroutine scope, then stopped.
 */
package com.torrotra.modules.pubnub.payload

import kotlinx.coroutines.CoroutineScope

interface PubNubPayloadHandler {

    fun start(scope: CoroutineScope)

    fun stop()
}
