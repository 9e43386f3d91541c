package com.torrotra.android.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationActivity
import com.torrotra.android.main.MainActivity
import org.robolectric.shadows.ShadowDialog
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** "symphony" links, opened by another app once the user is signed in: a chat with a user, the chat itself (also one not yet on the device), a profile; web meeting links reach the app. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeepLinkTest {

    @get:Rule
    val host = HostRule()

    private fun open(link: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(SplashActivity::class.java.name, target.name)
        return AppHost.start(intent.setClassName(app, target.name))
    }

    private fun dialogAfter(screen: Activity): String {
        assertTrue(screen.toString(), screen is MainActivity)
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun linksOpenAChatWithAUserThatChatAndAProfile() {
        SignIn.signIn("alice", "Alice-pass1")

        val chat = open("symphony://?startChat=bob@example.com")
        assertTrue(chat.toString(), chat is ConversationActivity)
        assertTrue(AppHost.texts(chat).contains("Bob Baker"))
        val streamId = (chat as ConversationActivity).streamId

        val again = open("symphony://?streamId=" + Uri.encode(streamId) + "&streamType=im")
        assertTrue(again.toString(), again is ConversationActivity)
        assertEquals(streamId, (again as ConversationActivity).streamId)
        // A chat the device hasn't opened yet: a room that bob made with alice after she signed in; a web meeting link reaches the app.
        val room = SignIn.server.room("bob", "Desk", false, "alice")
        val desk = open("symphony://?streamId=" + Uri.encode(room) + "&streamType=chatroom")
        assertTrue(desk.toString(), desk is ConversationActivity)
        assertEquals(room, (desk as ConversationActivity).streamId)
        assertEquals(SplashActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://meet.torrotra.com/abc")), 0)!!.activityInfo.name)

        val bob = DataServer.instance().getStream(streamId)!!.getContacts(true).single().userId
        val profile = open("symphony://?userId=$bob")
        assertTrue(profile.toString(), profile is ProfileActivity)
        assertTrue(AppHost.texts(profile).toString(), AppHost.texts(profile).contains("Bob Baker"))

        // A link that names nothing, or a person the pod doesn't know, ends in a dialog on the chat list.
        assertEquals(profile.getString(R.string.str_invalid_deep_link_dialog_message), dialogAfter(open("symphony://?foo=bar")))
        assertEquals(profile.getString(R.string.str_invalid_deep_link_dialog_user_not_found_message),
            dialogAfter(open("symphony://?startChat=nobody@example.com")))
    }
}
