/*
 * Declares the PubNub subscribe key and channel, each as a suspend getter plus a deprecated
 * property whose getter Java callers see as throwing InterruptedException.
 */
package com.torrotra.modules.session.provider

interface PubNubConfigurationProvider {
    @Deprecated("Use coroutine method", ReplaceWith("getPubNubSubscribeKey()"))
    @get:Throws(InterruptedException::class)
    val pubNubSubscribeKey: String?

    suspend fun getPubNubSubscribeKey(): String?

    @Deprecated("Use coroutine method", ReplaceWith("getPubNubChannel()"))
    @get:Throws(InterruptedException::class)
    val pubNubChannel: String?

    suspend fun getPubNubChannel(): String?
}
