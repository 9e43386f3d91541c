/*
 * A message sent by alice goes to the server first. Alice then signs in and opens her chat with
 * bob from the main list. The test long-presses the message's row and fires the action mode's
 * status item on the fragment directly, then checks that the status screen lists bob.
 */
package com.torrotra.android.conversation.status

import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationFragment
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Alice looks up who got her message: a long press on it, then "status" in the action bar. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageStatusTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun showsWhoHasAlicesMessage() {
        val server = SignIn.server
        // The id of the 1:1 thread of bob and alice, used both for the send and for the chat that
        // alice opens.
        val im = server.im("bob", "alice")
        // Sent earlier from alice's other device.
        server.send("alice", im, mapOf("version" to "SOCIALMESSAGE", "threadId" to im, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey("Lunch at noon?", server.contentKey(im), 0)))
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(1000)
        SignIn.clickText(main, "Bob Baker")
        val chat = AppHost.follow(main).also { AppHost.settle(1000) }
        // Only rows that are laid out are children of the list, so the message must be on screen;
        // first throws if no row shows its text.
        val list = chat.findViewById<RecyclerView>(R.id.conversation_messages)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> AppHost.views(row).any { it is TextView && it.text.toString() == "Lunch at noon?" } }.performLongClick()
        AppHost.settle(500)
        // The action bar's "status" item, as a tap on it reaches the screen's action mode.
        val screen = (chat as FragmentActivity).supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment
        // The action mode is read by reflection from the fragment's mActionMode field; the long
        // press above must have started it, or the cast fails.
        val mode = ConversationFragment::class.java.getDeclaredField("mActionMode").apply { isAccessible = true }.get(screen) as ActionMode
        val item = mode.menu.findItem(R.id.menu_message_status)
        // If the status item is hidden for this message, the test fails here before the click.
        assertTrue(item.isVisible)
        screen.onActionItemClicked(mode, item)
        // follow picks up the activity that the status item started.
        val status = AppHost.follow(chat).also { AppHost.settle(1000) }
        assertTrue(status is MessageStatusActivity)
        assertTrue(AppHost.texts(status).contains("Bob Baker"))
    }
}
