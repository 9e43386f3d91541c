package com.torrotra.android.rtc

import android.app.Activity
import android.app.NotificationManager
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNotificationManager

/** Bob starts the meeting of his chat with Alice while her app is in the background: it rings, and she answers or declines. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [RtcIncomingCallActivityTest.FullScreenCalls::class])
class RtcIncomingCallActivityTest {

    /** The device lets a calling app ring full screen, as the manifest asks (USE_FULL_SCREEN_INTENT). */
    @Implements(NotificationManager::class)
    class FullScreenCalls : ShadowNotificationManager() {
        @Implementation
        protected fun canUseFullScreenIntent() = true
    }

    @get:Rule
    val host = HostRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Signs Alice in, sends the app to the background, and Bob starts the meeting: the pod pushes it to her device. */
    private fun push(im: String, aliceJoinsElsewhere: Boolean = false) {
        SignIn.signIn("alice", "Alice-pass1")
        AppHost.pressHome()
        assertFalse(BaseApp.isAppVisible())
        SignIn.server.meet("bob", im)
        // Alice joins on another device before this one handles the push.
        if (aliceJoinsElsewhere) SignIn.server.meet("alice", im)
        AppHost.settle(3000)
    }

    /** Bob's meeting rings: the notification's full-screen intent opens the incoming call screen. */
    private fun ring(): Pair<String, Activity> {
        val im = SignIn.server.im("bob", "alice")
        push(im)
        return im to AppHost.start(shadowOf(notifications.single().fullScreenIntent).savedIntent)
    }

    @Test
    fun acceptingJoinsBobsMeeting() {
        val (im, incoming) = ring()
        assertTrue(incoming is RtcIncomingCallActivity)
        assertTrue(AppHost.texts(incoming).contains("Bob Baker"))
        incoming.findViewById<android.view.View>(R.id.button_accept)!!.performClick()
        val meeting = AppHost.follow(incoming)
        AppHost.settle(1500)
        assertTrue(meeting is RtcActivity)
        assertTrue(BaseApp.getCoreComponentFactory().rtcManager.isJoined(im))
        assertTrue(incoming.isFinishing)
    }

    @Test
    fun aMeetingAliceIsInOnAnotherDeviceDoesNotRing() {
        push(SignIn.server.im("bob", "alice"), aliceJoinsElsewhere = true)
        assertTrue(notifications.toString(), notifications.isEmpty())
    }

    @Test
    fun decliningClosesTheScreenWithoutJoining() {
        val (im, incoming) = ring()
        incoming.findViewById<android.view.View>(R.id.button_decline)!!.performClick()
        AppHost.settle(500)
        assertTrue(incoming.isFinishing)
        assertFalse(BaseApp.getCoreComponentFactory().rtcManager.isJoined(im))
        assertNull(shadowOf(app).nextStartedActivity)
        // The ringing stops: its notification goes.
        assertTrue(notifications.toString(), notifications.isEmpty())
    }
}
