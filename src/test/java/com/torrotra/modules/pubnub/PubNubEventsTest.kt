package com.torrotra.modules.pubnub

import com.google.gson.JsonParser
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.models.consumer.pubsub.BasePubSubResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.torrotra.android.BaseApp
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.pubnub.manager.PubNubManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Real-time events as the app's PubNub listener receives them after sign-in: a new message in a chat
 * brings its last message in and counts it unread (a mention too); the chat read elsewhere clears the count.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PubNubEventsTest {

    @get:Rule
    val host = HostRule()

    private val container get() = (RuntimeEnvironment.getApplication() as BaseApp).dependenciesContainer

    private fun until(what: String, test: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!test() && System.currentTimeMillis() < deadline) AppHost.settle(200)
        assertTrue(what, test())
    }

    private fun chat(im: String): ConversationAndAllDetail? = runBlocking { container.useCaseDependencies.getConversationAndAllDetailUseCase(im) }

    @Test
    fun aNewMessageIsCountedUnreadWithItsMentionAndAReadElsewhereClearsIt() {
        val server = SignIn.server
        val im = server.im("bob", "alice")
        SignIn.signIn("alice", "Alice-pass1")
        // The chat server stand-in hands out no PubNub subscribe key (the service isn't reachable here), so the
        // manager's start stops before it; its listener and the payload handlers it starts are the app's own.
        val manager = container.pubNubManagerDependencies.pubNubManager as PubNubManagerImpl
        val handling = CoroutineScope(Dispatchers.IO)
        container.pubNubHandlerDependencies.pubNubPayloadHandler.start(handling)
        val listener = manager.PubNubCallback()
        val pubNub = PubNub(PNConfiguration(UserId("device")))
        fun receive(data: String) = listener.message(pubNub, PNMessageResult(BasePubSubResult.builder().channel("alice").timetoken(1L).build(), JsonParser.parseString("""{"data":$data}""")))

        val text = CryptoHelper.encryptByContentKey("Are you free at 3?", server.contentKey(im), 0)
        val id = server.send("bob", im, mapOf("version" to "SOCIALMESSAGE", "threadId" to im, "msgFeatures" to 1, "text" to text))
        receive("""{"type":"socialmessage","event":"MENTION","chatType":"IM","threadId":"$im","messageId":"$id","ingestionDate":${System.currentTimeMillis()}}""")
        until("the message is counted unread, with a mention") { chat(im)?.unreadMessagesCount?.let { it.count == 1 && it.hasMention } == true }
        assertEquals(id, chat(im)?.lastMessageAndQuote?.messageAndAllDetail?.message?.remoteId)

        receive("""{"type":"stream","event":"STREAM_READ","threadId":"$im"}""")
        until("the read clears the count") { chat(im)?.unreadMessagesCount?.count == 0 }
        pubNub.destroy()
        handling.cancel()
    }
}
