/*
 * Room view of conversations with conversation_inflation_type 1 or 2, exposing base and partial
 * fields through delegation.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

@DatabaseView(
    viewName = CONVERSATION_INFLATED_PARTIALLY_VIEW_NAME,
    value = """
        SELECT *
        FROM conversation
        WHERE
            conversation_inflation_type = 2
            OR conversation_inflation_type = 1
    """
)
/**
 * Evaluates inflatedFields!! at construction, so a row without inflated fields throws
 * NullPointerException when Room maps it.
 */
data class ConversationInflatedPartially(
    @Embedded
    val conversation: Conversation,
) : ConversationInflatedPartiallyInterface,
    ConversationInterface by conversation,
    ConversationInterface.InflatedFieldsPartial by conversation.inflatedFields!!
