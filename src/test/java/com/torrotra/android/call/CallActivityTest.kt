/*
 * Carol signs in and opens the main screen's action menu, then its call button, to reach the dial
 * pad. She types a number and presses call. The test then checks that an RTC screen shows her name
 * with the number and that its room is joined.
 */
package com.torrotra.android.call

import android.widget.EditText
import com.github.clans.fab.FloatingActionMenu
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.rtc.RtcActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import com.torrotra.modules.ui.call.R as CallR

/** A call to a phone number from the dial pad: the app gets the number's room from the pod and starts its meeting. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aDialledNumberStartsTheMeetingOfItsRoom() {
        // Carol's account has a direct phone line.
        val main = SignIn.signIn("carol", "Carol-pass1")
        // The menu opens without its animation; the wait lets its buttons settle before the press.
        main.findViewById<FloatingActionMenu>(R.id.new_action_menu)!!.open(false)
        AppHost.settle(1000)
        val dialPad = SignIn.press(main, R.id.start_call_fab)
        assertTrue(dialPad is CallActivity)
        dialPad.findViewById<EditText>(CallR.id.phone_number_edt)!!.setText("+15550123")
        AppHost.settle(500)
        val meeting = SignIn.press(dialPad, CallR.id.call_button)
        AppHost.settle(2000)
        assertTrue(meeting is RtcActivity)
        assertTrue(AppHost.texts(meeting).contains("Carol Clark, +15550123"))
        // conversationRemoteId may be null, so the check tests for that before asking the RTC
        // manager.
        val room = (meeting as RtcActivity).conversationRemoteId
        assertTrue(room != null && BaseApp.getCoreComponentFactory().rtcManager.isJoined(room))
    }
}
