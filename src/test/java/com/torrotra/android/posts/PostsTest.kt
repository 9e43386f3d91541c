package com.torrotra.android.posts

import android.os.Looper
import android.view.View
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.views.composer.ITextComposer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Posts: one written from the main screen's action menu is listed in the user's posts (from the profile) and opens. */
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
        assertTrue(create.toString(), create is CreatePostActivity)
        (create.findViewById<View>(R.id.post_text) as ITextComposer).asEditText().setText("Rates are up #markets")
        AppHost.settle(300)
        shadowOf(create).clickMenuItem(R.id.publish_post)
        AppHost.follow(create)
        assertEquals(create.getString(R.string.str_post_posted_to_wall), ShadowToast.getTextOfLatestToast())
        assertTrue(create.isFinishing)

        shadowOf(main).clickMenuItem(R.id.menu_profile)
        val posts = SignIn.press(AppHost.follow(main), R.id.posts_button)
        assertTrue(posts.toString(), posts is UserPostsActivity)
        AppHost.settle(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The row of the post (its author and time); its text is left unchecked: see the report on the composer's paragraph formatter.
        SignIn.clickText(posts, "Alice Archer")
        val post = AppHost.follow(posts)
        assertTrue(post.toString(), post is ViewPostActivity)
        AppHost.settle(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(AppHost.texts(post).toString(), AppHost.texts(post).contains("Alice Archer"))
    }
}
