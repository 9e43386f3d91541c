package com.torrotra.android.rtc

import androidx.viewpager.widget.ViewPager
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** The participants of a running meeting: who of the chat's members joined and who didn't. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RtcMeetDetailsActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun theMeetingsParticipantsButtonShowsTheChatsMembersByJoining() {
        SignIn.server.im("bob", "alice")
        val meeting = RtcActivityTest.startMeeting(SignIn.signIn("alice", "Alice-pass1"))
        SignIn.clickText(meeting, "Participants")
        val details = AppHost.follow(meeting)
        assertTrue(details is RtcMeetDetailsActivity)
        // The meeting view reports no other participant: both members are in the second tab.
        assertTrue(AppHost.texts(details).containsAll(listOf("Participants (2)", "Joined (0)", "Not joined (2)")))
        // The user swipes to the second tab.
        AppHost.views(details.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 1
        AppHost.settle(1500)
        assertTrue(AppHost.texts(details).containsAll(listOf("Alice Archer", "Bob Baker")))
    }
}
