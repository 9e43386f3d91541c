/*
 * Defines a read-only Room view that joins each meeting to its initiator's inflated user row and
 * lists the newest meeting start first.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The inner join drops any meeting whose initiator has no matching user row.
 */
@DatabaseView(
        viewName = MEETING_AND_ALL_DETAIL_VIEW_NAME,
        value = """
        SELECT *
        FROM meeting
        INNER JOIN user_inflated
            ON meeting.meeting_initiator_remote_id = user_inflated.user_remote_id
        ORDER BY datetime(meeting_start_datetime) DESC
    """
)
data class MeetingAndAllDetail(
        @Embedded val meeting: Meeting,
        @Embedded val initiator: UserInflated
)
