/*
 * Declares conversation key lookups keyed by string-Long pairs, including a query over a closed
 * rotation id range.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationKey
import kotlin.ranges.ClosedRange

interface ConversationKeyRepository : SimplifiedBaseRepository<Pair<String, Long>, ConversationKey> {
    suspend fun get(rotationIdRange: ClosedRange<Long>): Map<Pair<String, Long>, ConversationKey>
}
