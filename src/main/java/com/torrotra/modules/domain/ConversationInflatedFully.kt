/*
 * Room view of conversations with conversation_inflation_type 2, flattening base, partial and
 * complementary fields into one object by delegation.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

@DatabaseView(
    viewName = CONVERSATION_INFLATED_FULLY_VIEW_NAME,
    value = """
        SELECT *
        FROM conversation
        WHERE conversation_inflation_type = 2
    """
)
/**
 * Delegation targets resolve once at construction, so a row lacking inflatedFields or its
 * complementary throws NullPointerException when Room maps it.
 */
data class ConversationInflatedFully(
    @Embedded
    val conversation: Conversation,
) : ConversationInflatedFullyInterface,
    ConversationInterface by conversation,
    ConversationInterface.InflatedFieldsPartial by conversation.inflatedFields!!,
    ConversationInterface.InflatedFieldsComplementary by conversation.inflatedFields!!.complementary!!
