/*
 * Defines a Room view that keeps, for each conversation, the message_and_quote row with the latest
 * message ingestion datetime, and reads that row into an embedded MessageAndQuote.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The subquery finds each conversation's latest ingestion datetime, and GROUP BY then keeps one
 * row per conversation even when two messages share that time.
 */
@DatabaseView(
    viewName = CONVERSATION_LAST_MESSAGE_AND_QUOTE_VIEW_NAME,
    value = """
        SELECT *
        FROM message_and_quote
        WHERE message_ingestion_datetime = (
            SELECT MAX(message_ingestion_datetime)
            FROM message_and_quote AS inner_message_and_quote
            WHERE inner_message_and_quote.message_conversation_id = message_and_quote.message_conversation_id
        )
        GROUP BY message_and_quote.message_conversation_id
    """
)
data class ConversationLastMessageAndQuote(
    @Embedded
    val lastMessageAndQuote: MessageAndQuote,
)

internal const val CONVERSATION_LAST_MESSAGE_AND_QUOTE_VIEW_NAME =
    "conversation_last_message_and_quote"
