/*
 * Exposes the PubNub channel and subscribe key by passing each suspend getter straight to the
 * configuration manager. The deprecated properties wrap those same getters in runBlocking for
 * callers that cannot suspend.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.PubNubConfigurationManager
import kotlinx.coroutines.runBlocking

class PubNubConfigurationProviderImpl internal constructor(
        private val pubNubConfigurationManager: PubNubConfigurationManager
) : PubNubConfigurationProvider {

    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getPubNubChannel()"))
    override val pubNubChannel: String?
        @Throws(InterruptedException::class)
        get() = runBlocking { getPubNubChannel() }

    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getPubNubSubscribeKey()"))
    override val pubNubSubscribeKey: String?
        @Throws(InterruptedException::class)
        get() = runBlocking { getPubNubSubscribeKey() }

    override suspend fun getPubNubChannel(): String? = pubNubConfigurationManager.getPubNubChannel()

    override suspend fun getPubNubSubscribeKey(): String? =
            pubNubConfigurationManager.getPubNubSubscribeKey()
}
