package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The conversation list: hidden conversations stay out unless they have a meeting, the stored
 * conversation filter applies, and joined meetings, then meetings, then the latest activity come
 * first.
 */
@DatabaseView(
    viewName = "conversation_and_all_detail_filtered_sorted",
    value = """
        SELECT * FROM conversation_and_all_detail
        LEFT OUTER JOIN conversation_filter
        WHERE
            (conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)
            AND
                CASE
                    WHEN conversation_filter_type = 'UNREAD_MESSAGE' THEN conversation_unread_message_count_count > 0
                    WHEN conversation_filter_type = 'UNREAD_MENTION' THEN conversation_unread_message_count_has_mention = 1
                    ELSE 1
                END
        ORDER BY
            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,
            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,
            CASE WHEN message_ingestion_datetime IS NULL THEN datetime(conversation_creation_datetime)
                ELSE datetime(message_ingestion_datetime) END DESC
    """
)
data class ConversationAndAllDetailFilteredSorted(
    @Embedded
    val conversationAndAllDetail: ConversationAndAllDetailAll
) : ConversationAndAllDetail by conversationAndAllDetail
