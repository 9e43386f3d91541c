/*
 * Holds a conversation's call settings, defaulting to no call participation, no screen-share-only
 * restriction and a maximum conference size of zero.
 */
package com.torrotra.modules.domain

data class ConversationMeetingConfiguration(
    val canParticipateInCalls: Boolean = false,
    val isScreenShareOnly: Boolean = false,
    val maxConferenceSize: Int = 0
)
