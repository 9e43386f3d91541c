package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.network.domain.contentkey.WrappedContentKey
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Suspends while Bombe obtains the account key through accountKeyGetter.
 */
suspend fun WrappedContentKey.toConversationKey(
    clock: Clock,
    accountKeyGetter: suspend (rotationId: Long) -> AccountKey
): ConversationKey {
    val wrappedContentKey = this
    // cachedAt is read before decryption runs, since arguments evaluate in written order.
    return ConversationKey(
        id = wrappedContentKey.conversationId,
        rotationId = wrappedContentKey.conversationRotationId,
        cachedAt = clock.now(),
        base64ConversationKey = Bombe.decryptWrappedContentKey(wrappedContentKey, accountKeyGetter)
    )
}
