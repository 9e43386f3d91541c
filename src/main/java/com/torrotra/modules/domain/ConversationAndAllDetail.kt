/*
 * Narrows the conversation detail contract so it requires a fully inflated conversation.
 */
package com.torrotra.modules.domain

interface ConversationAndAllDetail : ConversationAndAllDetailInterface {
    override val conversation: ConversationInflatedFullyInterface
}
