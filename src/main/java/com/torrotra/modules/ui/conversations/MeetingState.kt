/*
 * Holds whether a meeting is joined and ongoing, plus its start time with offset.
 */
package com.torrotra.modules.ui.conversations

import java.time.OffsetDateTime

data class MeetingState(
    val isJoined: Boolean,
    val isOngoing: Boolean,
    val startDateTime: OffsetDateTime
)
