/*
 * Declares a lifecycle with start, stop and a running-state query.
 */
package com.torrotra.modules.pubnub.manager

interface PubNubManager {

    fun isRunning(): Boolean

    fun start()

    fun stop()
}
