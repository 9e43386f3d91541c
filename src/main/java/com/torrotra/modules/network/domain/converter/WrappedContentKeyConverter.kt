/*
 * Converts a wrapped conversation key into a ConversationKey: the conversation and rotation ids
 * are copied and the time comes from the given clock. Bombe decrypts the key, looking up account
 * keys by rotation id through accountKeyGetter.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.network.domain.contentkey.WrappedContentKey
import com.torrotra.modules.time.now
import java.time.Clock

suspend fun WrappedContentKey.toConversationKey(
    clock: Clock,
    accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
): ConversationKey {
    // Kept as a named value because inside with(Bombe) the receiver this is Bombe.
    val wrappedContentKey = this
    // lastUpdateDateTime is read before decryption runs, since arguments evaluate in written order.
    return ConversationKey(
        conversationRemoteId = wrappedContentKey.conversationId,
        rotationId = wrappedContentKey.conversationRotationId,
        lastUpdateDateTime = clock.now(),
        key = with(Bombe) { wrappedContentKey.decryptWrappedContentKey(accountKeyGetter) }
    )
}
