/*
 * A room of alice and bob is made on the server and opened from the main list; a tap on its
 * toolbar reaches the details screen. Carol is added through the add-participant screen and the
 * server's member list is checked. Then the pod goes down, and the test checks the toast that the
 * members tab shows when it loads again.
 */
package com.torrotra.android.conversation.details

import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The members of alice's room, from its title bar, and carol added to it. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConversationDetailsTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun listsTheRoomMembersAndAddsCarol() {
        val room = SignIn.server.room("alice", "Desk lunch", false, "bob")
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(1000)
        SignIn.clickText(main, "Desk lunch")
        val chat = AppHost.follow(main).also { AppHost.settle(1000) }
        // A tap on the toolbar opens the details screen; follow waits until no further activity
        // starts.
        chat.findViewById<View>(R.id.toolbar_actionbar)!!.performClick()
        val details = AppHost.follow(chat).also { AppHost.settle(1000) }
        assertTrue(details is ConversationDetailsActivity)
        assertTrue(AppHost.texts(details).containsAll(listOf("Alice Archer", "Bob Baker")))
        shadowOf(details).clickMenuItem(R.id.add_member)
        val add = AppHost.follow(details)
        assertTrue(add is AddParticipantActivity)
        add.findViewById<EditText>(R.id.contacts_completion)!!.text.append("carol")
        AppHost.settle(1500)
        SignIn.clickText(add, "Carol Clark")
        AppHost.settle(500)
        shadowOf(add).clickMenuItem(R.id.save_contacts)
        // Saving finishes the add screen; follow lets it be destroyed so that details shows again.
        AppHost.follow(add)
        // The list must match exactly, order included.
        assertEquals(listOf("alice", "bob", "carol"), SignIn.server.members(room))
        // With the pod down, the members tab shown again says that the list could not be had.
        SignIn.server.outage(true)
        // Moving to page 1 and back to page 0 makes the members tab load again, now during the
        // outage; the 1.5 s wait lets the failure reach the toast.
        val pager = details.findViewById<ViewPager>(R.id.view_pager)!!
        pager.currentItem = 1
        AppHost.settle(500)
        pager.currentItem = 0
        AppHost.settle(1500)
        assertEquals(details.getString(R.string.str_members_member_fetch_failed), ShadowToast.getTextOfLatestToast())
    }
}
