/*
 * Seeds two rooms, signs alice in and searches from the main menu. It searches people for "bob" on
 * the first page, then rooms for "trading" on the second, where only the room created with true is
 * found. Finally it opens a chat by clicking Bob. The private texts helper reads one pager page,
 * so results on other pages don't count.
 */
package com.torrotra.android.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationActivity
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

/** Global search from the main screen: people and rooms found on the server; a person found opens a chat with them. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GlobalSearchActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun peopleAndRoomsAreFoundAndAPersonOpensAChat() {
        SignIn.server.room("bob", "Trading desk", true, "carol")
        SignIn.server.room("carol", "Trading secrets", false)
        val main = SignIn.signIn("alice", "Alice-pass1")
        shadowOf(main).clickMenuItem(R.id.menu_search)
        val search = AppHost.follow(main)
        assertTrue(search is GlobalSearchActivity)

        search.findViewById<GlobalSearchView>(R.id.search_view)!!.setQuery("bob", true)
        AppHost.settle(2500)
        // Pages are read by child index: 0 holds the people results and 1 the rooms.
        val pages = search.findViewById<ViewGroup>(R.id.view_pager)!!
        assertTrue(texts(pages.getChildAt(0)).toString(), texts(pages.getChildAt(0)).contains("Bob Baker"))
        // Carol is a member of bob's room, yet a people search for bob must not list her.
        assertFalse(texts(pages.getChildAt(0)).contains("Carol Clark"))

        search.findViewById<TabLayout>(R.id.sliding_tabs)!!.getTabAt(1)!!.select()
        search.findViewById<GlobalSearchView>(R.id.search_view)!!.setQuery("trading", true)
        AppHost.settle(2500)
        val rooms = texts(pages.getChildAt(1))
        assertTrue(rooms.toString(), rooms.contains("Trading desk"))
        // A private room of others is not found.
        assertFalse(rooms.contains("Trading secrets"))

        search.findViewById<TabLayout>(R.id.sliding_tabs)!!.getTabAt(0)!!.select()
        search.findViewById<GlobalSearchView>(R.id.search_view)!!.setQuery("bob", true)
        AppHost.settle(2500)
        SignIn.clickText(search, "Bob Baker")
        AppHost.settle(1500)
        // The chat is checked by the started intent's class name, not by following the screen.
        val chat = shadowOf(search).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
    }

    /**
     * Collects the texts of visible TextViews under view, depth first. A view that isn't VISIBLE
     * hides its whole subtree, and any other kind of view yields nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
