package com.torrotra.modules.domain

interface ConversationAndAllDetailInflatedPartially : ConversationAndAllDetailInterface {
    /**
     * Narrows conversation to the partially inflated type; the complementary fields may be null.
     */
    override val conversation: ConversationInflatedPartiallyInterface
}
