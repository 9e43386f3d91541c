package com.torrotra.modules.repository

/**
 * Resolves a real-time notification's conversation by remote id through
 * getConversationAndAllDetail.
 */
suspend fun ConversationRepositoryImpl.convertRealTimeNotification(
    conversationRemoteId: String
) = getConversationAndAllDetail(conversationRemoteId)
