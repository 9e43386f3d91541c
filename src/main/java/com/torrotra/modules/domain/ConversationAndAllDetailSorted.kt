package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The same visibility rule and order as ConversationAndAllDetailFilteredSorted, without the
 * conversation filter.
 */
@DatabaseView(
    viewName = "conversation_and_all_detail_sorted",
    value = """
        SELECT * FROM conversation_and_all_detail
        WHERE
            (conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)
        ORDER BY
            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,
            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,
            CASE WHEN message_ingestion_datetime IS NULL THEN datetime(conversation_creation_datetime)
                ELSE datetime(message_ingestion_datetime) END DESC
    """
)
data class ConversationAndAllDetailSorted(
    @Embedded
    val conversationAndAllDetail: ConversationAndAllDetailAll
) : ConversationAndAllDetail by conversationAndAllDetail
