/*
 * Declares suspend operations that each mark a message, found by its remote id, with one of four
 * states.
 */
package com.torrotra.modules.repository

interface MessageStateRepository {
    suspend fun markMessageAsSent(messageRemoteId: String)
    suspend fun markMessageAsSendFailed(messageRemoteId: String)
    suspend fun markMessageAsRejected(messageRemoteId: String)
    suspend fun markMessageAsDelivered(messageRemoteId: String)
}
