/*
 * Checks the static link parsers on SplashActivity and the DeepLink class without launching any
 * screen. The first test pins which URIs yield a meeting link and how username and name are read.
 * The second pins how the action type, stream type and parameters come out of a DeepLink.
 */
package com.torrotra.android.splash

import android.net.Uri
import com.torrotra.android.deeplink.ActionType
import com.torrotra.android.deeplink.DeepLink
import com.torrotra.android.deeplink.StreamType
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** How the launcher reads the links it is opened with: meeting links, actions and their parameters. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashLinkRulesTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun meetingLinksAreTheUrlParameterOfASymphonyLinkOrAWholeMeetHostLink() {
        assertEquals("https://meet.example/r/1", SplashActivity.getOpenMeetingLink(Uri.parse("symphony://x/openMeeting?url=https%3A%2F%2Fmeet.example%2Fr%2F1")))
        assertNull(SplashActivity.getOpenMeetingLink(Uri.parse("symphony://x/openMeeting")))
        // An upper-case scheme yields null, so the scheme match is case-sensitive, even though
        // getUsername below lower-cases "BoB" to "bob".
        assertNull(SplashActivity.getOpenMeetingLink(Uri.parse("SYMPHONY://x/openMeeting?url=u")))
        assertEquals("https://meet.example.com/abc", SplashActivity.getOpenMeetingLink(Uri.parse("https://meet.example.com/abc")))
        // A host other than the meet host yields null even when the path contains "meet".
        assertNull(SplashActivity.getOpenMeetingLink(Uri.parse("https://www.example.com/meet.x")))
        assertNull(SplashActivity.getOpenMeetingLink(null))
        assertEquals("bob", SplashActivity.getUsername(Uri.parse("symphony://?username=BoB&name=Bob%20Baker")))
        assertEquals("Bob Baker", SplashActivity.getName(Uri.parse("symphony://?username=BoB&name=Bob%20Baker")))
    }

    @Test
    fun aLinksActionIsItsHostOrAPathSegmentAndEmptyParametersAreMissing() {
        val reset = DeepLink(Uri.parse("symphony://resetPassword?pod=p.example&plid=7&userId=42"))
        assertEquals(ActionType.RESET_PASSWORD, reset.actionType)
        assertEquals(listOf("p.example", "7", "42"), listOf(reset.podUrl, reset.plid, reset.userId))

        // Here the action comes from the path segment EMAILVERIFICATION, and evt= with an empty
        // value reads as null, not as an empty token.
        val verify = DeepLink(Uri.parse("https://p.example/app/EMAILVERIFICATION?evt="))
        assertEquals(ActionType.VERIFY_EMAIL, verify.actionType)
        assertNull(verify.emailVerificationToken)

        val chat = DeepLink(Uri.parse("symphony://?streamId=abc&streamType=IM&messageId=m1"))
        assertEquals(ActionType.NONE, chat.actionType)
        assertEquals(StreamType.IM, chat.streamType)
        assertEquals("m1", chat.messageId)
        // A stream type the enum doesn't know, such as wall, maps to UNDEFINED rather than
        // failing.
        assertEquals(StreamType.UNDEFINED, DeepLink(Uri.parse("symphony://?streamId=abc&streamType=wall")).streamType)
        assertEquals(ActionType.OPEN_MEETING_HOST, DeepLink(Uri.parse("https://meet.example.com/abc")).actionType)
    }
}
