/*
 * Looks up conversation keys in the key repository, passing single-ID, set and rotation-range
 * queries straight through without tracing.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.repository.ConversationKeyRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import kotlin.ranges.ClosedRange

class GetConversationKeysUseCaseImpl(
    private val conversationKeyRepository: ConversationKeyRepository
) : GetConversationKeysUseCase,
    TraceableUseCase {

    override suspend operator fun invoke(conversationKeyId: Pair<String, Long>): ConversationKey? {
        // A null from the repository is returned to the caller as is.
        return conversationKeyRepository.get(conversationKeyId)
    }

    override suspend operator fun invoke(
        conversationKeyIds: Set<Pair<String, Long>>
    ): List<ConversationKey> {
        // The repository returns a map, and only its values are returned, in the map's iteration
        // order.
        return conversationKeyRepository.get(conversationKeyIds).values.toList()
    }

    override suspend operator fun invoke(
        rotationIdRange: ClosedRange<Long>
    ): List<ConversationKey> {
        return conversationKeyRepository.get(rotationIdRange).values.toList()
    }
}
