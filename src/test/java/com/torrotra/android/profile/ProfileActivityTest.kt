/*
 * Checks alice's own profile, opened from the main menu, in three tests that each sign in first.
 * The avatar test answers the gallery request with a small PNG file and expects alice's server
 * record to hold an image. The follower test seeds bob as a follower and opens the followers list
 * from the count. It then checks that Follow and Unfollow change both the server's following list
 * and the button's label. The last test opens bob's profile during a server outage and expects the
 * access-restricted message.
 */
package com.torrotra.android.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.profile.followinfo.FollowInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The user's own profile from the main screen's menu: a new avatar from the gallery, its followers, following and unfollowing one of them. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aGalleryPictureIsCroppedAndUploadedAsTheAvatar() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        shadowOf(main).clickMenuItem(R.id.menu_profile)
        val own = AppHost.follow(main)
        AppHost.settle(1500)
        shadowOf(own).clickMenuItem(R.id.menu_update_avatar)
        AppHost.settle(300)
        // The latest dialog is the photo source chooser opened by the menu item; its gallery
        // option starts the request captured next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.photo_from_gallery)!!.performClick()
        // receiveResult needs this exact intent to find the request code the profile used.
        val gallery = shadowOf(own).nextStartedActivityForResult.intent

        // The gallery (another app) hands back a picture.
        val picture = File(own.cacheDir, "picture.png")
        // An 80 by 40 bitmap is written as PNG; the quality argument has no effect there, since
        // PNG is lossless.
        picture.outputStream().use { Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(own).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The app's cropper crops it and hands it back to the profile, which uploads it.
        assertEquals(own, AppHost.follow(own))
        AppHost.settle(2000)
        // A non-empty images map on the server is taken as proof that the cropped picture was
        // uploaded.
        assertTrue(SignIn.server.person("alice").toString(), (SignIn.server.person("alice")["images"] as Map<*, *>).isNotEmpty())
    }

    @Test
    fun theOwnProfileListsAFollowerWhoCanBeFollowedAndUnfollowed() {
        // bob follows alice, so the profile must show 1 follower and 0 following.
        SignIn.server.follow("bob", "alice")
        val main = SignIn.signIn("alice", "Alice-pass1")
        shadowOf(main).clickMenuItem(R.id.menu_profile)
        val own = AppHost.follow(main)
        AppHost.settle(1500)
        assertTrue(own is ProfileActivity)
        assertTrue(AppHost.texts(own).toString(), AppHost.texts(own).containsAll(listOf("Alice Archer", "Analyst", "alice@example.com", "1 followers", "0 following")))

        own.findViewById<View>(R.id.active_follower_count)!!.performClick()
        val followers = AppHost.follow(own)
        AppHost.settle(1500)
        assertTrue(followers is FollowInfoActivity)
        // "Follow" shows because alice does not yet follow bob back.
        assertTrue(AppHost.texts(followers).containsAll(listOf("Bob Baker", "Follow")))

        SignIn.clickText(followers, "Follow")
        AppHost.settle(1500)
        // following("alice") lists the ids she follows, here only bob.
        assertEquals(listOf("bob"), SignIn.server.following("alice"))
        assertTrue(AppHost.texts(followers).contains("Unfollow"))

        SignIn.clickText(followers, "Unfollow")
        AppHost.settle(1500)
        assertEquals(emptyList<String>(), SignIn.server.following("alice"))
        assertTrue(AppHost.texts(followers).contains("Follow"))
    }

    @Test
    fun aProfileThatTheDownPodCantLoadIsNotCalledAMissingUser() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        // The outage starts after sign-in and before the profile opens, so sign-in succeeds and
        // the profile load meets the outage.
        SignIn.server.outage(true)
        main.startActivity(ProfileActivity.createIntent(main, SignIn.server.person("bob")["id"].toString(), false))
        val profile = AppHost.follow(main)
        AppHost.settle(1500)
        // Only a pod that answers "not found" (404) makes the profile say that the user can't be found.
        assertEquals(profile.getString(R.string.str_act_profile_profile_access_restricted),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
