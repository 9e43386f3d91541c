/*
 * Seeds conversations by having other users send alice encrypted messages through the current test
 * server (say), then signs alice in and reads the main screen's visible texts once the host has
 * settled. The tests cover list order, catching up on return from Settings, the unread filter chip
 * with back navigation, and hiding a row by swipe with undo from the snackbar. say can run before
 * sign-in or while another screen covers the main one, because the list is expected to reflect the
 * server when it loads and when it comes back.
 */
package com.torrotra.android.main

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The main screen's conversation list: alice's conversations from the server with their last message, catching up on return, its filters, hiding one. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun theListShowsTheConversationsOfTheServerWithTheirLastMessage() {
        say("bob", "alice", "Lunch at noon?")
        // carol writes after bob, so her chat is the more recent one and must be listed above his.
        say("carol", "alice", "The report is ready")
        val main = SignIn.signIn("alice", "Alice-pass1")
        // The list is filled from the server after sign-in, so the host is given a longer settle
        // before the texts are read.
        AppHost.settle(2000)

        val texts = AppHost.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob Baker", "Lunch at noon?", "Carol Clark", "The report is ready")))
        // The most recent conversation comes first.
        assertTrue(texts.indexOf("Carol Clark") < texts.indexOf("Bob Baker"))
    }

    @Test
    fun theListCatchesUpWithTheServerWhenTheScreenComesBack() {
        say("bob", "alice", "Lunch at noon?")
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(2000)
        // carol's chat must be absent first, so the later check proves the list caught up and did
        // not just load late.
        assertFalse(AppHost.texts(main).contains("Carol Clark"))

        // Settings covers the main screen while carol writes; back from it, the list shows her chat.
        shadowOf(main).clickMenuItem(R.id.menu_settings)
        val settings = AppHost.follow(main)
        // carol writes only while Settings covers the main screen, so her message can reach the
        // list only by the catch-up on return.
        say("carol", "alice", "The report is ready")
        settings.finish()
        // Finishing Settings must return to the same main instance, not a new one.
        assertEquals(main, AppHost.follow(settings))
        AppHost.settle(2000)
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).containsAll(listOf("Carol Clark", "The report is ready")))
    }

    @Test
    fun theUnreadFilterKeepsOnlyUnreadConversationsAndBackClearsIt() {
        say("bob", "alice", "Lunch at noon?")
        // alice is the sender here, so carol's conversation has nothing unread for alice, while
        // bob's does.
        say("alice", "carol", "Sent you the report")
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(2000)
        assertTrue(AppHost.texts(main).containsAll(listOf("Bob Baker", "Carol Clark")))

        main.findViewById<View>(R.id.menu_filter_conversation)!!.performClick()
        // Short settles let the filter bar open. The longer ones after a chip click or a back
        // press give the list time to refilter.
        AppHost.settle(300)
        main.findViewById<View>(R.id.conversation_filter_unread_chip)!!.performClick()
        AppHost.settle(1500)
        assertTrue(AppHost.texts(main).contains("Bob Baker"))
        assertFalse(AppHost.texts(main).contains("Carol Clark"))

        // Back closes the filter first, then brings every conversation back.
        main.onBackPressed()
        AppHost.settle(300)
        assertFalse(main.findViewById<View>(R.id.conversation_filter)!!.isShown)
        main.onBackPressed()
        AppHost.settle(1500)
        assertTrue(AppHost.texts(main).containsAll(listOf("Bob Baker", "Carol Clark")))
    }

    @Test
    fun aSwipedConversationIsHiddenAndUndoBringsItBack() {
        say("bob", "alice", "Lunch at noon?")
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(2000)
        val list = main.findViewById<RecyclerView>(R.id.conversations_recycler_view)!!
        // Exactly one row, bob's, so position 0 in swipeRight is his conversation.
        assertEquals(1, list.adapter!!.itemCount)

        swipeRight(list, 0)
        AppHost.settle(1500)
        assertFalse(AppHost.texts(main).contains("Bob Baker"))
        // The snackbar's text shows among the screen texts, and its undo label is clicked by text
        // next.
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.conversation_hidden_snackbar_text)))

        SignIn.clickText(main, main.getString(R.string.conversation_hidden_snackbar_button_label))
        AppHost.settle(1500)
        assertTrue(AppHost.texts(main).contains("Bob Baker"))
    }

    /** What the end of a user's swipe does: the list's swipe helper reports the swiped row. */
    private fun swipeRight(list: RecyclerView, position: Int) {
        // single() fails unless exactly one ItemTouchHelper is attached. attachToRecyclerView
        // registers the helper as an item decoration, which is where it is found here.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The helper keeps its callback in a private field with no public getter, so reflection
        // reads it by the name mCallback. A library that renames that field breaks this line.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The row must be laid out so that findViewHolderForAdapterPosition returns a holder.
        // Calling onSwiped directly skips the drag and goes straight to the callback's reaction.
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.RIGHT)
    }

    companion object {
        /** Another user's client writes to a 1:1 chat, encrypted with the chat's key; the message's id. */
        fun say(from: String, to: String, text: String): String {
            // Uses the server of the current test, so say needs it running. The steps are: the 1:1
            // chat id for the pair, that chat's content key for encryption, then a send as the
            // sender.
            val server = SignIn.server
            val id = server.im(from, to)
            // Encrypted with the chat's own key so that the app decrypts it the way it would a
            // message from another client.
            val body = CDecryptionHelper(server.contentKey(id)).encrypt(text, 0, 0, 0)
            // Returns the id that send reports for the new message.
            return server.send(from, id, mapOf("text" to body, "version" to "SOCIALMESSAGE", "msgFeatures" to 7))
        }
    }
}
