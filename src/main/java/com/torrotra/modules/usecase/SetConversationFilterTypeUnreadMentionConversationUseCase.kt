package com.torrotra.modules.usecase

/**
 * Use case to set the conversation filter to the type UNREAD_MENTION that will be applied for the conversation list
 */
interface SetConversationFilterTypeUnreadMentionConversationUseCase {

    /**
     * Use case to set the conversation filter to the type UNREAD_MENTION that will be applied for the conversation list
     */
    suspend operator fun invoke()
}
