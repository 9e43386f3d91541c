package com.torrotra.android.conversation.create

import android.view.View
import android.widget.EditText
import com.github.clans.fab.FloatingActionMenu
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

/** Alice starts a 1:1 chat with bob from the main screen's new-chat button. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreateConversationTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun startsAChatWithBob() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        // The menu's own round button (the library keeps it private): a first tap opens the menu, whose
        // button then shows the chat icon; a tap on that opens the new-chat screen.
        val menu = main.findViewById<FloatingActionMenu>(R.id.new_action_menu)!!
        val button = FloatingActionMenu::class.java.getDeclaredField("mMenuButton").apply { isAccessible = true }.get(menu) as View
        button.performClick()
        AppHost.settle(1000)
        assertTrue(menu.isOpened)
        button.performClick()
        val create = AppHost.follow(main)
        assertTrue(create is CreateConversationActivity)
        create.findViewById<EditText>(R.id.contacts_completion)!!.text.append("bob")
        AppHost.settle(1500)
        SignIn.clickText(create, "Bob Baker")
        AppHost.settle(500)
        shadowOf(create).clickMenuItem(R.id.menu_start_chat)
        val chat = AppHost.follow(create)
        assertTrue(chat is ConversationActivity)
        assertEquals(SignIn.server.im("alice", "bob"), (chat as ConversationActivity).streamId)
        assertTrue(AppHost.texts(chat).contains("Bob Baker"))
    }
}
