package com.torrotra.android.conversation

import android.app.Activity
import android.os.Parcel
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torrotra.android.R
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.utils.generic_search.SelectItemActivity
import com.torrotra.modules.domain.Name
import com.torrotra.modules.ui.rich.text.editor.span.MentionSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowListPopupWindow

/** Reading and sending the messages of alice's chat with bob, opened from the main list; pinning one, forwarding one to carol. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConversationTest {

    @get:Rule
    val host = HostRule()

    private val server get() = SignIn.server

    /** What bob's client sends: the text encrypted with the chat's content key by the app's crypto; the message's id. */
    private fun bobSays(im: String, text: String): String =
        server.send("bob", im, mapOf("version" to "SOCIALMESSAGE", "threadId" to im, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey(text, server.contentKey(im), 0)))

    /** Alice signs in and taps her chat with bob in the main list. */
    private fun aliceOpensChatWithBob(): Activity {
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(1000)
        SignIn.clickText(main, "Bob Baker")
        return AppHost.follow(main).also { AppHost.settle(1000) }
    }

    /** A long press on the message, then an item of the screen's action mode, as a tap on it reaches the screen. */
    private fun messageAction(chat: Activity, text: String, item: Int) {
        val list = chat.findViewById<RecyclerView>(R.id.conversation_messages)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> AppHost.views(row).any { it is TextView && it.text.toString() == text } }.performLongClick()
        AppHost.settle(500)
        val screen = (chat as FragmentActivity).supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment
        val mode = ConversationFragment::class.java.getDeclaredField("mActionMode").apply { isAccessible = true }.get(screen) as ActionMode
        screen.onActionItemClicked(mode, mode.menu.findItem(item).also { assertTrue(it.isVisible) })
    }

    @Test
    fun opensAChatFromTheListAndReadsItsMessagesDecrypted() {
        val im = server.im("bob", "alice")
        bobSays(im, "Lunch at noon?")
        val chat = aliceOpensChatWithBob()
        assertTrue(chat is ConversationActivity)
        assertTrue(AppHost.texts(chat).contains("Lunch at noon?"))
        // The read receipts that the chat batches (sent after 2 s) reach the server.
        AppHost.settle(2000)
        assertEquals(0, server.unread("alice", im))
    }

    @Test
    fun sendsAMessageThatBobReadsFromTheServer() {
        val im = server.im("bob", "alice")
        bobSays(im, "Lunch at noon?")
        val chat = aliceOpensChatWithBob()
        // Typing a new hashtag opens the suggestion list, whose row offers to create it; picking the row creates it.
        val editor = chat.findViewById<AutoCompleteTextView>(R.id.rte_edit_text)!!
        fun suggestions(): ListView {
            editor.setText("")
            editor.text.append("#bonds")
            AppHost.settle(1500)
            assertTrue(editor.isPopupShowing)
            return ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        }
        fun ListView.rows() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
        val offered = suggestions()
        assertEquals(listOf("Create #bonds"), offered.rows())
        offered.performItemClick(offered.getChildAt(0), 0, offered.adapter.getItemId(0))
        AppHost.settle(1000)
        assertEquals(listOf("bonds"), suggestions().rows())
        editor.setText("Yes, at the usual place")
        AppHost.settle(300)
        SignIn.press(chat, R.id.rte_send_button, follow = false)
        AppHost.settle(2000)
        assertTrue(AppHost.texts(chat).contains("Yes, at the usual place"))
        val sent = server.messages("bob", im).last()
        assertEquals("Yes, at the usual place", CryptoHelper.decrypt(sent["text"] as String, server.contentKey(im)))
        assertEquals("Alice Archer", (sent["from"] as Map<*, *>)["prettyName"])
    }

    @Test
    fun theMentionButtonReplacesAWordSelectedBackward() {
        bobSays(server.im("bob", "alice"), "Lunch at noon?")
        val chat = aliceOpensChatWithBob()
        val editor = chat.findViewById<AutoCompleteTextView>(R.id.rte_edit_text)!!
        editor.setText("Yes, at noon")
        // Selected from its end back to its start, as a drag to the left leaves it.
        editor.setSelection(12, 8)
        SignIn.press(chat, R.id.rte_mentions_button, follow = false)
        assertEquals("Yes, at @", editor.text.toString())
    }

    @Test
    fun aMentionWithAtSignsInItsNamesComesBackWholeFromAParcel() {
        bobSays(server.im("bob", "alice"), "Lunch at noon?")
        val chat = aliceOpensChatWithBob()
        val editor = chat.findViewById<AutoCompleteTextView>(R.id.rte_edit_text)!!
        val bob = MentionSpan.Companion.DeannotatedUserMinimal(2, "r@2", Name("Bob @ Desk", "bob@work", "b%40b"))
        editor.setText(SpannableString("@Bob").apply { setSpan(MentionSpan(chat, bob), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) })
        // The text as the editor's saved state holds it: the mention goes out as an annotation and comes back as a span.
        val parcel = Parcel.obtain().apply { TextUtils.writeToParcel(editor.text, this, 0); setDataPosition(0) }
        editor.setText(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
        parcel.recycle()
        assertEquals(bob, editor.text.getSpans(0, editor.length(), MentionSpan::class.java).single().userMinimal)
    }

    @Test
    fun pinsBobsMessageAndShowsItsTextInThePinnedBar() {
        bobSays(server.im("bob", "alice"), "Lunch at noon?")
        val chat = aliceOpensChatWithBob()
        messageAction(chat, "Lunch at noon?", R.id.menu_message_pin)
        AppHost.settle(2000)
        val bar = chat.findViewById<TextView>(R.id.pinned_message_text)!!
        assertTrue(bar.isShown)
        assertEquals("Lunch at noon?", bar.text.toString())
    }

    @Test
    fun forwardsBobsMessageToTheChatWithCarol() {
        bobSays(server.im("bob", "alice"), "Lunch at noon?")
        val carol = server.im("carol", "alice")
        server.send("carol", carol, mapOf("version" to "SOCIALMESSAGE", "threadId" to carol, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey("Hi", server.contentKey(carol), 0)))
        val chat = aliceOpensChatWithBob()
        messageAction(chat, "Lunch at noon?", R.id.menu_message_forward)
        val select = AppHost.follow(chat).also { AppHost.settle(1000) }
        assertTrue(select is SelectItemActivity)
        // The pick goes back to the chat, which opens the chat with carol holding the message to forward.
        SignIn.clickText(select, "Carol Clark")
        val target = AppHost.follow(select).also { AppHost.settle(1000) }
        assertTrue(target.toString(), target is ConversationActivity && target !== chat)
        SignIn.press(target, R.id.rte_send_button, follow = false)
        AppHost.settle(2000)
        val sent = server.messages("carol", carol).last()
        assertEquals("Alice Archer", (sent["from"] as Map<*, *>)["prettyName"])
        // The header, who sent it to whom (and when), then the forwarded text, each on a line of its own.
        val lines = CryptoHelper.decrypt(sent["text"] as String, server.contentKey(carol))!!.lines()
        assertEquals("**Forwarded message**", lines[0])
        assertTrue(lines[1], lines[1].startsWith("Sent by Bob Baker to Alice Archer, "))
        assertEquals("Lunch at noon?", lines[2])
    }
}
