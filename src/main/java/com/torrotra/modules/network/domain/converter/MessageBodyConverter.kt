/*
 * Builds a domain message body by decrypting a network message's encrypted body through Bombe,
 * passing along the caller's per-conversation key getter. A message with no encrypted body yields
 * null instead of a body.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now
import java.time.Clock

suspend fun Message.toDomainMessageBody(
    clock: Clock,
    messageId: Long,
    conversationKeyGetter: suspend (conversationId: Long) -> ConversationKey?): MessageBody? {
    val encryptedBody = encryptedBody ?: return null

    val time = clock.now()

    return MessageBody(messageId, time, with(Bombe) { encryptedBody.decryptWithConversationKey(conversationKeyGetter) })
}
