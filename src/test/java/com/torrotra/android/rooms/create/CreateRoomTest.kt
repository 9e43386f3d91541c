/*
 * Creates a room named Desk lunch with bob, using the form and its contact picker. It then checks
 * that the conversation screen shows the name and that the server lists alice and bob as members,
 * in that order.
 */
package com.torrotra.android.rooms.create

import android.view.View
import android.widget.EditText
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationActivity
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

/** Alice creates a room with bob from the main screen's menu. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreateRoomTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun createsARoomWithBob() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        main.findViewById<View>(R.id.create_room_fab)!!.performClick()
        val create = AppHost.follow(main)
        assertTrue(create is CreateRoomActivity)
        create.findViewById<EditText>(R.id.room_name_edit_text)!!.setText("Desk lunch")
        // The "To:" field opens the contact picker over the form.
        // (The field takes focus as a tap gives it; the host's window has no touch focus to give.)
        val to = create.findViewById<EditText>(R.id.contacts_completion)!!
        // The listener is called by hand with hasFocus true, which is what opens the picker.
        to.onFocusChangeListener.onFocusChange(to, true)
        AppHost.settle(1000)
        // Once the picker shows, more than one EditText carries this id; the last one found is the
        // one typed into.
        val picker = AppHost.views(create.window.decorView).filterIsInstance<EditText>().last { it.id == R.id.contacts_completion }
        picker.text.append("bob")
        AppHost.settle(1500)
        SignIn.clickText(create, "Bob Baker")
        AppHost.settle(500)
        // follow = false, since the done button leaves the test on the same activity.
        SignIn.press(create, R.id.done_btn, follow = false)
        AppHost.settle(500)
        shadowOf(create).clickMenuItem(R.id.menu_create_room)
        val room = AppHost.follow(create)
        assertTrue(room is ConversationActivity)
        assertTrue(AppHost.texts(room).contains("Desk lunch"))
        // The cast gives access to streamId, which names the room on the server.
        val members = SignIn.server.members((room as ConversationActivity).streamId)
        assertEquals(listOf("alice", "bob"), members)
    }
}
