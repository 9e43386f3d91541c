/*
 * Runs two post scenarios as alice. It moves between screens with AppHost.follow and checks the
 * texts each screen shows. The first test publishes a three-line post from the composer's menu,
 * then reaches it through the profile's posts list, the post screen and the fourth search tab. The
 * second test seeds the server before sign-in: alice follows bob, and bob has an encrypted post on
 * his wall thread. It then checks that the following tab lists that post, that it can be liked and
 * that it opens.
 */
package com.torrotra.android.posts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torrotra.android.R
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.search.GlobalSearchView
import com.torrotra.android.views.composer.ITextComposer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** Posts: one written from the main screen's action menu is listed in the user's posts (from the profile), opens as typed and is found by post search; the following tab lists the posts of people followed. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PostsTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aPublishedPostIsListedInTheUsersPostsAndOpens() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        main.findViewById<View>(R.id.new_post_fab)!!.performClick()
        val create = AppHost.follow(main)
        // Passing the activity's string as the message makes a failing check name the screen that
        // did open.
        assertTrue(create.toString(), create is CreatePostActivity)
        (create.findViewById<View>(R.id.post_text) as ITextComposer).asEditText().setText("Rates up\nMarkets calm\n- Bonds flat")
        AppHost.settle(300)
        shadowOf(create).clickMenuItem(R.id.publish_post)
        AppHost.follow(create)
        assertEquals(create.getString(R.string.str_post_posted_to_wall), ShadowToast.getTextOfLatestToast())
        // The composer closes once the post is published, so later steps drive main.
        assertTrue(create.isFinishing)

        shadowOf(main).clickMenuItem(R.id.menu_profile)
        val posts = SignIn.press(AppHost.follow(main), R.id.posts_button)
        assertTrue(posts.toString(), posts is UserPostsActivity)
        AppHost.settle(1000)
        SignIn.clickText(posts, "Alice Archer")
        val post = AppHost.follow(posts)
        assertTrue(post.toString(), post is ViewPostActivity)
        AppHost.settle(1000)
        assertTrue(AppHost.texts(post).toString(), AppHost.texts(post).contains("Alice Archer"))
        // Its text as typed; post search finds it.
        assertTrue(AppHost.texts(post).toString(), AppHost.texts(post).contains("Rates up\nMarkets calm\n- Bonds flat"))
        shadowOf(main).clickMenuItem(R.id.menu_search)
        val search = AppHost.follow(main)
        // The tab is chosen before the query, which setQuery then submits on that tab.
        search.findViewById<TabLayout>(R.id.sliding_tabs)!!.getTabAt(3)!!.select()
        search.findViewById<GlobalSearchView>(R.id.search_view)!!.setQuery("markets", true)
        AppHost.settle(2500)
        // A result may hold the whole three-line post, so a substring check is used.
        assertTrue(AppHost.texts(search).toString(), AppHost.texts(search).any { "Markets calm" in it })
    }

    /** The following tab: bob's post, whom alice follows, is listed; alice likes it and opens it. */
    @Test
    fun theFollowingFeedShowsThePostsOfPeopleFollowed() {
        val server = SignIn.server
        // The follower comes first, so alice follows bob.
        server.follow("alice", "bob")
        val wall = server.person("bob")["myCurrentThreadId"] as String
        // The text is sent encrypted with the server's public content key, yet the feed must show
        // it as plain text.
        server.send("bob", wall, mapOf("version" to "SOCIALMESSAGE", "threadId" to wall, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey("Bonds rally", server.publicContentKey(), 0)))
        // Sign-in comes after the seeding, so the feed's first load can already hold bob's post.
        val main = SignIn.signIn("alice", "Alice-pass1")
        val tabs = main.findViewById<TabLayout>(R.id.sliding_tabs)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.customView?.findViewById<View>(R.id.tab_icon_following) != null }.select()
        AppHost.settle(2000)
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("Bonds rally"))
        // A row for an item that none of the feed's delegates takes (view type -1) is an empty one.
        val feed = AppHost.views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.signal_list && it.isShown }
        assertEquals(-1, feed.adapter!!.createViewHolder(feed, -1).itemViewType)

        // findViewById returns the first like button in the hierarchy, which is the one on bob's
        // post, the only post here.
        main.findViewById<View>(R.id.like_button)!!.performClick()
        AppHost.settle(1500)
        // The expected label is the like_count plural for one, so it follows whatever the
        // resources say.
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains(main.resources.getQuantityString(R.plurals.like_count, 1, 1)))
        SignIn.clickText(main, "Bonds rally")
        val post = AppHost.follow(main)
        assertTrue(post.toString(), post is ViewPostActivity)
    }
}
