package com.torrotra.modules.openmeeting

import android.content.Intent
import android.net.Uri
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** A meeting link opened on a device where nobody is signed in: the guest joins the open meeting. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OpenMeetingActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aMeetingLinkJoinsTheOpenMeetingAndBackKeepsItRunningUntilLeft() {
        val link = SignIn.server.url() + "/meet/team-sync"
        val screen = AppHost.start(Intent(Intent.ACTION_VIEW, Uri.parse("symphony://meeting/openMeeting?url=" + Uri.encode(link))))
        assertTrue(screen is OpenMeetingActivity)
        screen as OpenMeetingActivity
        assertTrue(AppHost.texts(screen).contains(link))

        // While the meeting runs, back only hides it; once left, back closes it.
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.isFinishing)
        SignIn.clickText(screen, "Leave")
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
