/*
 * Alice signs in with bookmarks switched on and one of bob's messages already bookmarked on the
 * server. The test then opens the second tab and checks the list's texts. It checks that a tap on
 * the first row starts the conversation screen, and that the first entry of the long-press dialog
 * removes the bookmark on the server.
 */
package com.torrotra.android.bookmarks

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.main.MainActivityTest.Companion.say
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The main screen's bookmarks tab, where the pod enables bookmarks: the user's bookmarked messages, opening and removing one. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BookmarksFragmentTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun theTabListsBookmarkedMessagesWhichOpenAndCanBeRemoved() {
        // The pod setting and the bookmark go to the server before sign-in, so they are already
        // there when the main screen first loads.
        SignIn.server.podSetting("feature-bookmarks-enabled", true)
        SignIn.server.bookmark("alice", say("bob", "alice", "Quarterly numbers attached"), null)
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(1000)
        // The test treats index 1, the second tab, as the bookmarks tab; the 2 s wait gives the
        // list time to load.
        main.findViewById<TabLayout>(R.id.sliding_tabs)!!.getTabAt(1)!!.select()
        AppHost.settle(2000)
        val list = main.findViewById<RecyclerView>(R.id.bookmarks_list)!!
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Bob Baker", "Quarterly numbers attached")))
        // The click only queues the start: settle steps the app without opening started
        // activities, so the intent stays for nextStartedActivity below and main keeps the list
        // for the long press.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.settle(500)
        val opened = shadowOf(main).nextStartedActivity
        assertTrue(opened.toString(), opened.component!!.className == ConversationActivity::class.java.name)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        AppHost.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // The first entry of the latest dialog is picked; the check then reads the server's
        // bookmarks, not the list.
        AppHost.settle(2000)
        // Removed on the server (the list itself follows the pod's real-time bookmark event, which the stand-in does not send).
        assertEquals(emptyList<String>(), SignIn.server.bookmarks("alice"))
    }

    /**
     * Unlike AppHost.texts, this walks hidden views too and keeps blank texts; an EditText counts
     * as a TextView here.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
