/*
 * Wires an RTCCallController to a RegularRTCManager and records what that manager posts on the
 * default EventBus. It checks that joining a conversation with no invitees returns null and starts
 * no conference. It then feeds four conference-failure reasons and one config-load error, and
 * checks the order and types of the MeetingEvents heard.
 */
package org.jitsi.meet.sdk

import android.os.Looper
import com.torrotra.android.eventbus.MeetingEvent
import com.torrotra.android.eventbus.MeetingEvent.EventType
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.rtc.RegularRTCManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The meeting's failures as the app's RTC manager hears of them, and the refused joins. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RTCCallControllerTest {

    @get:Rule
    val host = HostRule()

    /**
     * Collects every MeetingEvent posted on the default EventBus, in the order they were posted.
     */
    class Heard {
        val events = mutableListOf<MeetingEvent>()

        @Subscribe
        fun onMeetingEvent(event: MeetingEvent) {
            events += event
        }
    }

    @Test
    fun eachFailureReasonReachesTheAppAsItsOwnEventAndAJoinWithoutInviteesFails() {
        val manager = RegularRTCManager()
        val user = com.torrotra.android.rtc.RTCCurrentUserInfo()
        val pod = com.torrotra.android.rtc.RTCPodInfo()
        // The same manager fills both listener roles and, on the next line, the callbacks, so
        // every failure goes through it.
        val controller = RTCCallController(user, pod, RTCMeetingSessions(com.torrotra.android.rtc.RTCDataServer(), user, pod), manager, manager)
        controller.callbacks = manager
        val heard = Heard().also { EventBus.getDefault().register(it) }

        val empty = RTCConversation().apply { threadId = "stream-1"; invitedUsers = HashSet() }
        assertNull(controller.joinConference(RuntimeEnvironment.getApplication(), empty, RTCMeetings.RTCEntitlementType.ENTITLEMENT_TYPE_INTERNAL))
        // Runs whatever the refused join queued on the main looper, so its event is heard before
        // the failure events.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.isConferenceOngoing)
        for (reason in listOf("atCapacity", "chatTooLarge", "participantsLimitReached", "kicked")) {
            controller.onConferenceFailed(mapOf("error" to reason))
        }
        controller.onLoadConfigError(mapOf())

        // Traced in order: the refused join gives the first plain failure. Then atCapacity,
        // chatTooLarge and participantsLimitReached each give their own type, while kicked and the
        // config error fall back to the plain failure.
        assertEquals(listOf(EventType.MEETING_FAILED_NOTIFICATION, EventType.MEETING_FAILED_AT_CAPACITY_NOTIFICATION,
            EventType.MEETING_FAILED_CHAT_IS_TOO_LARGE, EventType.MEETING_FAILED_PARTICIPANT_LIMIT_REACHED,
            EventType.MEETING_FAILED_NOTIFICATION, EventType.MEETING_FAILED_NOTIFICATION), heard.events.map { it.mType })
        // Unregistering keeps this subscriber from hearing events posted by later tests on the
        // shared default bus.
        EventBus.getDefault().unregister(heard)
    }
}
