/*
 * Checks meetings started from a 1:1 chat's call button. It reads state from the app's rtcManager,
 * the notification manager's shadow and the receivers registered on the application. The
 * companion's open clicks a chat in the main list and follows it; startMeeting uses open to press
 * Bob's call button and returns the meeting screen, and RtcMeetDetailsActivityTest reuses it. In
 * the second test, declining the question raised by Carol's call button keeps the Bob meeting,
 * while confirming switches to Carol.
 */
package com.torrotra.android.rtc

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torrotra.android.BaseApp
import com.torrotra.android.R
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
import org.robolectric.shadows.ShadowDialog

/** Starting a meeting from a 1:1 chat's call button, and leaving it, against the chat server stand-in. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RtcActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun theCallButtonOfAChatStartsItsMeetingAndLeaveEndsIt() {
        // im seeds the chat between bob and alice and returns its id, which is what isJoined
        // takes.
        val im = SignIn.server.im("bob", "alice")
        val meeting = startMeeting(SignIn.signIn("alice", "Alice-pass1"))
        assertTrue(meeting is RtcActivity)
        val rtc = BaseApp.getCoreComponentFactory().rtcManager
        assertTrue(rtc.isJoined(im))
        assertTrue(AppHost.texts(meeting).contains("Bob Baker"))
        // The meeting's ongoing notification shows while it runs and goes when it ends.
        val notifications = shadowOf(meeting.getSystemService(NotificationManager::class.java))
        // A notification posted for a foreground service carries FLAG_FOREGROUND_SERVICE, so this
        // finds the meeting's ongoing one.
        assertTrue(notifications.allNotifications.any { it.flags and Notification.FLAG_FOREGROUND_SERVICE != 0 })
        // The meeting listens for an outside hangup while it runs, and no longer once it has ended.
        fun hangupReceivers() = shadowOf(meeting.application).registeredReceivers.count { it.intentFilter.hasAction("mobile_rtc_hangup") }
        assertEquals(1, hangupReceivers())

        SignIn.clickText(meeting, "Leave")
        AppHost.settle(1000)
        assertFalse(rtc.isJoined(im))
        assertTrue(meeting.isFinishing)
        assertTrue(notifications.allNotifications.none { it.flags and Notification.FLAG_FOREGROUND_SERVICE != 0 })
        assertEquals(0, hangupReceivers())
    }

    @Test
    fun callingAnotherChatDuringAMeetingAsksFirstAndSwitchesOnlyWhenConfirmed() {
        val bob = SignIn.server.im("bob", "alice")
        val carol = SignIn.server.im("carol", "alice")
        val main = SignIn.signIn("alice", "Alice-pass1")
        startMeeting(main)
        val rtc = BaseApp.getCoreComponentFactory().rtcManager
        val chat = open(main, "Carol Clark")
        // The first call button that is shown and enabled is taken, since the chat screen can hold
        // others.
        val call = AppHost.views(chat.window.decorView).first { it is CallActionView && it.isShown && it.isEnabled }

        call.performClick()
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppHost.views(question.window!!.decorView).any { it is TextView && it.text == chat.getString(R.string.str_rtc_dialog_start_new_meeting_title) })
        // The negative button declines, so the running meeting with bob must stay joined.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.settle(500)
        assertTrue(rtc.isJoined(bob))

        call.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits out the manager's own start delay so the new meeting has started before the screen
        // is followed.
        AppHost.settle(RegularRTCManager.START_CALL_DELAY_IN_MILLIS.toLong())
        val switched = AppHost.follow(chat)
        AppHost.settle(1500)
        assertTrue(switched is RtcActivity)
        assertTrue(rtc.isJoined(carol))
        assertFalse(rtc.isJoined(bob))
    }

    companion object {
        /** From the main list: opens the chat with Bob and presses its call button; the meeting screen. */
        fun startMeeting(main: Activity): Activity {
            val chat = open(main, "Bob Baker")
            val call = AppHost.views(chat.window.decorView).first { it is CallActionView && it.isShown && it.isEnabled }
            call.performClick()
            val meeting = AppHost.follow(chat)
            AppHost.settle(1500)
            return meeting
        }

        /**
         * The two-second settle lets the main list load before the chat name is clicked.
         */
        fun open(main: Activity, chat: String): Activity {
            AppHost.settle(2000)
            SignIn.clickText(main, chat)
            return AppHost.follow(main)
        }
    }
}
