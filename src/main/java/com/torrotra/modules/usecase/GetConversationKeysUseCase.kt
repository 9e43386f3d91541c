/*
 * Contract for looking up conversation keys by one ID pair, a set of ID pairs, or a rotation ID
 * range.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationKey
import kotlin.ranges.ClosedRange

interface GetConversationKeysUseCase {
    suspend operator fun invoke(conversationKeyId: Pair<String, Long>): ConversationKey?
    suspend operator fun invoke(conversationKeyIds: Set<Pair<String, Long>>): List<ConversationKey>
    suspend operator fun invoke(rotationIdRange: ClosedRange<Long>): List<ConversationKey>
}
