/*
 * Drives a plain-text share from start to finish. An ACTION_SEND intent aimed at the file-sharing
 * launcher alias must land on the share screen. Typing a name there and tapping the match must
 * hand off to a chat screen, and that chat must show both the person's name and the shared text.
 */
package com.torrotra.android.share

import android.content.Intent
import android.widget.EditText
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** Text shared into the app by another app: the user picks a person, and the chat with them opens with the text in its composer. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareToConversationTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun sharedTextGoesToTheChosenPersonsChat() {
        SignIn.signIn("alice", "Alice-pass1")
        val app = RuntimeEnvironment.getApplication()
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at noon")
        // The intent is sent to the alias by explicit class name rather than resolved, so the
        // assertion below checks where the alias routes, not which activity claims text/plain.
        val share = AppHost.start(send.setClassName(app, "com.torrotra.android.splash.SplashActivityFileSharingAlias"))
        assertTrue(share.toString(), share is ShareToConversationActivity)

        share.findViewById<EditText>(R.id.input)!!.setText("Bob")
        AppHost.settle(2000)
        SignIn.clickText(share, "Bob Baker")
        val chat = AppHost.follow(share).also { AppHost.settle(600) }
        assertTrue(chat.toString(), chat is ConversationActivity)
        val texts = AppHost.texts(chat)
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob Baker", "See you at noon")))
    }
}
