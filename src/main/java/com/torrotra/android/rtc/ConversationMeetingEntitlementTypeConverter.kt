/*
 * Maps each domain meeting entitlement type onto the RTC SDK's enum, internal to internal and open
 * to open; the exhaustive when stops compiling if a type is added.
 */
package com.torrotra.android.rtc

import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.domain.ConversationMeetingEntitlement.Type.INTERNAL_MEETING
import com.torrotra.modules.domain.ConversationMeetingEntitlement.Type.OPEN_MEETING
import org.jitsi.meet.sdk.RTCMeetings.RTCEntitlementType

fun ConversationMeetingEntitlement.Type.toRTCEntitlementType(): RTCEntitlementType {
    return when (this) {
        INTERNAL_MEETING ->
            RTCEntitlementType.ENTITLEMENT_TYPE_INTERNAL
        OPEN_MEETING ->
            RTCEntitlementType.ENTITLEMENT_TYPE_OPEN
    }
}
