package com.torrotra.modules.pubnub

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationActivity
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.AppHost.until
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.main.MainActivity
import com.torrotra.android.rtc.RtcIncomingCallActivity
import com.torrotra.modules.ui.conversations.R as ConversationsR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Real-time delivery from the chat server: after sign-in the app subscribes to alice's channel at the
 * PubNub stand-in, which the server feeds as bob acts; with her app in the background, the server's push
 * (bob's new message, whose notification opens the chat; his new post, which her signal selects and whose author
 * she follows).
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PubNubEventsTest {

    @get:Rule
    val host = HostRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = SignIn.server

    /** What bob's client sends: the text encrypted with the chat's content key. */
    private fun bobSays(im: String, text: String) =
        server.send("bob", im, mapOf("version" to "SOCIALMESSAGE", "threadId" to im, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey(text, server.contentKey(im), 0)))

    /** What bob's client sends for a post on his wall: the text encrypted with the pod's public content key, its tag with the entity key. */
    private fun bobPosts(text: String, tag: String) {
        val wall = server.person("bob")["myCurrentThreadId"] as String
        server.send("bob", wall, mapOf("version" to "SOCIALMESSAGE", "threadId" to wall, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey(text, server.publicContentKey(), 0),
            "entities" to mapOf("hashtags" to listOf(mapOf("type" to "KEYWORD", "id" to CryptoHelper.encryptEntity(tag),
                "indexStart" to text.indexOf(tag), "indexEnd" to text.indexOf(tag) + tag.length)))))
    }

    /** Alice signs in from the launcher; her app registers for pushes and its real-time channel comes up. */
    private fun aliceSignsIn(): Activity {
        val main = SignIn.signIn("alice", "Alice-pass1")
        val pubNub = (app as BaseApp).dependenciesContainer.pubNubManagerDependencies.pubNubManager
        until("the real-time channel runs") { pubNub.isRunning() }
        return main
    }

    @Test
    fun whileHerAppIsShownBobsMessagesARoomsNewNameAndBobsCallArrive() {
        val im = server.im("bob", "alice")
        bobSays(im, "Lunch at noon?")
        val room = server.room("bob", "Planning", false, "alice")
        val main = aliceSignsIn()

        server.rename("bob", room, "Q3 planning")
        until("her list shows the room's new name") { AppHost.texts(main).contains("Q3 planning") }

        SignIn.clickText(main, "Bob Baker")
        val chat = AppHost.follow(main)
        bobSays(im, "Running late")
        bobSays(im, "12:30 then?")
        until("her open chat shows both messages") { AppHost.texts(chat).containsAll(listOf("Running late", "12:30 then?")) }
        // Back to her list (an open chat shows a running meeting with a pulse that repeats for ever, which the host's looper never finishes).
        @Suppress("DEPRECATION") chat.onBackPressed()
        var screen = AppHost.follow(chat)

        server.meet("bob", im)
        until("bob's call rings") { screen = AppHost.follow(screen, 500); screen is RtcIncomingCallActivity }
        assertTrue(AppHost.texts(screen).contains("Bob Baker"))
    }

    @Test
    fun inTheBackgroundBobsMessageGivesANotificationWithItsTextThatOpensTheChatOverHerList() {
        val im = server.im("bob", "alice")
        val main = aliceSignsIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.pressHome()

        bobSays(im, "Quarterly numbers are in")
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        fun notification() = shadowOf(notifications).allNotifications.firstOrNull { shown ->
            shown.channelId == "com.torrotra.android" &&
                NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown)?.messages?.any { it.text.toString() == "Quarterly numbers are in" } == true
        }
        until("a notification of the app's messages channel shows bob's text") { notification() != null }
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("com.torrotra.android")?.importance)

        // Her tap opens the chat over her list; back from the chat, the list shows no unread count for it.
        notification()!!.contentIntent.send()
        val chat = AppHost.follow(main)
        assertTrue(chat.toString(), chat is ConversationActivity)
        assertTrue(AppHost.texts(chat).contains("Quarterly numbers are in"))
        AppHost.settle(2000)
        @Suppress("DEPRECATION") chat.onBackPressed()
        val list = AppHost.follow(chat)
        assertTrue(list.toString(), list is MainActivity)
        until("her list shows bob's chat without an unread count") {
            AppHost.texts(list).contains("Bob Baker") &&
                AppHost.views(list.window.decorView).none { it.id == ConversationsR.id.conversation_incoming_state_text_view && it.isShown }
        }
    }

    @Test
    fun bobsTaggedPostReachesHerSignalWhileShownAndGivesSignalAndFollowingAlertsInTheBackground() {
        server.follow("alice", "bob")
        val main = aliceSignsIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Her keyword signal on #bonds, made from the main screen; then her signals tab.
        main.findViewById<View>(R.id.new_signal_fab)!!.performClick()
        val create = AppHost.follow(main)
        create.findViewById<EditText>(R.id.signal_name_edit_text)!!.setText("Bonds")
        create.findViewById<EditText>(R.id.signal_tag_text_edit)!!.setText("bonds ")
        AppHost.settle(1000)
        shadowOf(create).clickMenuItem(R.id.menu_create_signal)
        AppHost.follow(create).finish()
        val tabs = main.findViewById<TabLayout>(R.id.sliding_tabs)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.customView?.findViewById<View>(R.id.tab_icon_my_signals) != null }.select()
        AppHost.settle(2000)

        bobPosts("Auction tails again #bonds", "#bonds")
        until("her signals list shows bob's post under Bonds") {
            AppHost.views(main.window.decorView).filter { it.id == R.id.signal_list }.flatMap { (it as ViewGroup).children }
                .any { row -> AppHost.views(row).mapNotNull { (it as? TextView)?.text?.toString() }.containsAll(listOf("Bonds", "Auction tails again #bonds")) }
        }

        AppHost.pressHome()
        bobPosts("Bids strong #bonds", "#bonds")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        fun shown() = notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        until("a signal alert (the signal's name, bob's) and a following alert (bob's name)") { shown().containsAll(listOf("Bonds" to "Bob Baker", "Bob Baker" to "Bob Baker")) }
    }
}
