/*
 * Database view over message_and_all_detail, keeping only rows where message_is_inflated is 1.
 * Each kept message is paired with the full details of the message whose message_id equals its
 * message_quote_message_id, or with null when no such message is stored.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation

@DatabaseView(
    viewName = MESSAGE_AND_QUOTE,
    value = """
        SELECT *
        FROM $MESSAGE_AND_ALL_DETAIL_VIEW_NAME
        WHERE message_is_inflated = 1
    """
)
data class MessageAndQuote(
    @Embedded val messageAndAllDetail: MessageAndAllDetail,
    @Relation(
        parentColumn = "message_quote_message_id",
        entityColumn = "message_id"
    )
    val quotedMessageAndAllDetail: MessageAndAllDetail?
)
