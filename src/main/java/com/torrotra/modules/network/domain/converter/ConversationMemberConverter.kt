/*
 * Converts the network members of a single conversation into domain members, all tied to the given
 * local conversation ID. Each member's remote ID is resolved through userIds, and members without
 * a mapping are dropped. The ownership flag is copied unchanged, and the timestamp comes from the
 * supplied Clock.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.network.domain.ConversationMember
import com.torrotra.modules.time.now
import java.time.Clock

fun Iterable<ConversationMember>.toDomainConversationMembers(clock: Clock,
                                                             conversationId: Long,
                                                             userIds: Map<String, Long>
): List<com.torrotra.modules.domain.ConversationMember> = mapNotNull { it.toDomainConversationMember(clock, conversationId, userIds) }

private fun ConversationMember.toDomainConversationMember(clock: Clock,
                                                         conversationId: Long,
                                                         userIds: Map<String, Long>
): com.torrotra.modules.domain.ConversationMember? {
    // A user missing from the map returns null, and mapNotNull in the list function removes it.
    val targetUserId = userIds[this.id] ?: return null
    return com.torrotra.modules.domain.ConversationMember(
            conversationId = conversationId,
            userId = targetUserId,
            lastUpdateDateTime = clock.now(),
            isOwner = isOwner
    )
}
