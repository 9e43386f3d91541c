package com.torrotra.modules.repository

/**
 * Same name as the conversation variant, but resolves a user by remote id.
 */
suspend fun UserRepository.convertRealTimeNotification(
    userRemoteId: String
) = getUserInflated(userRemoteId)
