package com.torrotra.modules.network.domain.converter

/**
 * Raw meeting entitlement type values returned by the POD.
 */
internal object ConversationMeetingEntitlementType {
    /**
     * These are compared exactly against server values; anything else maps to no entitlement type.
     */
    const val INTERNAL_MEETING = "internal"
    const val OPEN_MEETING = "open"
}
