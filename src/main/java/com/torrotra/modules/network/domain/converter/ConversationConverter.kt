/*
 * Converts network conversation payloads into domain Conversation and ConversationMember records,
 * and maps raw meeting entitlement strings and federated channel names to domain enums. The
 * list-level functions look up each conversation's local numeric ID by its remote ID in a
 * caller-supplied map, then dispatch on the concrete ConversationInterface kind to a per-kind
 * builder. Every record built here takes clock.now() as its last update time, so the supplied
 * Clock controls that timestamp. Unresolved IDs are treated differently: a conversation gets local
 * ID 0, while a member whose conversation or user is missing from the maps is dropped.
 * Unrecognized entitlement or channel strings are logged and turned into null.
 */
package com.torrotra.modules.network.domain.converter

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.domain.ConversationMember
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.ConversationInterface
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.time.Clock

/**
 * Keeps one output per input in the same order: a remote ID missing from conversationIds yields
 * local ID 0 rather than a skipped entry. For example, conversations "a" and "b" with the map {"a"
 * to 5} become conversations with IDs 5 and 0.
 */
@JvmName("toDomainConversationsConversation")
fun Iterable<ConversationInterface>.toDomainConversationsConversation(
        clock: Clock,
        conversationIds: Map<String, Long>
): List<Conversation> = map { it.toDomainConversation(clock, conversationIds[it.id] ?: 0) }

/**
 * Every ConversationInterface class is one of these four kinds; the else branch only stands in for
 * the exhaustiveness the compiler can't prove through the nested interfaces.
 */
internal fun ConversationInterface.toDomainConversation(clock: Clock, conversationId: Long): Conversation = when (this) {
    is ConversationInterface.Im -> toDomainConversation(clock, conversationId)
    is ConversationInterface.RoomFull -> toDomainConversation(clock, conversationId)
    is ConversationInterface.RoomPartial -> toDomainConversation(clock, conversationId)
    is ConversationInterface.Unknown -> toDomainConversation(clock, conversationId)
    else -> throw IllegalArgumentException("Unsupported conversation kind: ${this::class.java.name}")
}

/**
 * Flags the server omits default to active and not hidden, muted or cross-pod. A missing rotation
 * ID becomes 0. memberCount stays null when userIds is absent; the room-only flags are false.
 */
private fun ConversationInterface.Im.toDomainConversation(clock: Clock, conversationId: Long): Conversation {
    // The last update time is when the conversion ran, not a server value; only the creation time
    // comes from the payload.
    return Conversation(
            id = conversationId,
            remoteId = id,
            lastUpdateDateTime = clock.now(),
            creationDateTime = creationTimestamp.toOffsetDateTime(),
            title = null,
            description = null,
            type = Conversation.Type.IM,
            memberCount = userIds?.size,
            subtype = null,
            isActive = isActive ?: true,
            isHidden = isHidden ?: false,
            isScheduledMeeting = false,
            isMuted = isMuted ?: false,
            isCrossPod = isCrossPod ?: false,
            rotationId = cryptoRotationInfo.acceptedRotationId ?: 0,
            isPublicRoom = false,
            isDiscoverable = false,
            isReadOnly = false,
            isCopyDisabled = false,
            isMemberCanAddOtherMember = false,
            isAccessRequested = false,
            isGroup = false,
            isUserOwner = false,
            creator = creator,
            pinnedMessageId = pinnedMessageId,
            federatedChannels = null
    )
}

/**
 * Every optional flag falls back to false, except isActive, which falls back to true. memberCount
 * is copied from the server rather than counted from membership. Federated channel names pass
 * through toFederatedChannels, so unknown names are dropped.
 */
private fun ConversationInterface.RoomFull.toDomainConversation(clock: Clock, conversationId: Long): Conversation {
    return Conversation(
            id = conversationId,
            remoteId = id,
            lastUpdateDateTime = clock.now(),
            creationDateTime = creationTimestamp.toOffsetDateTime(),
            type = Conversation.Type.ROOM,
            isActive = isActive ?: true,
            isHidden = isHidden ?: false,
            isMuted = isMuted ?: false,
            isCrossPod = isCrossPod ?: false,
            rotationId = cryptoRotationInfo.acceptedRotationId ?: 0,
            title = name,
            description = description,
            memberCount = memberCount,
            federatedChannels = federatedChannels.toFederatedChannels(),
            isPublicRoom = isPublicRoom ?: false,
            isDiscoverable = isDiscoverable ?: false,
            isCopyDisabled = isCopyDisabled ?: false,
            isMemberCanAddOtherMember = isMemberCanAddOtherMember ?: false,
            isAccessRequested = isAccessRequested ?: false,
            isGroup = isGroup ?: false,
            isUserOwner = isUserOwner ?: false,
            isReadOnly = isReadOnly ?: false,
            isScheduledMeeting = isScheduledMeeting ?: false,
            creator = creator,
            pinnedMessageId = pinnedMessageId,
            subtype = subtype
    )
}

/**
 * Only the fields a partial room carries are set; the pinned message and federated channels are null.
 */
private fun ConversationInterface.RoomPartial.toDomainConversation(clock: Clock, conversationId: Long): Conversation {
    // Constructor parameters not named here, such as isHidden, isMuted, rotationId, subtype and
    // creator, take the defaults declared by Conversation.
    return Conversation(
            id = conversationId,
            remoteId = id,
            lastUpdateDateTime = clock.now(),
            creationDateTime = creationTimestamp.toOffsetDateTime(),
            type = Conversation.Type.ROOM,
            isActive = isActive ?: true,
            title = name,
            description = description,
            memberCount = memberCount,
            isPublicRoom = isPublicRoom ?: false,
            isCrossPod = isCrossPod ?: false,
            pinnedMessageId = null,
            federatedChannels = null
    )
}

/**
 * Only the local ID, remote ID and timestamp are set; type, flags and dates all take
 * Conversation's defaults.
 */
private fun ConversationInterface.Unknown.toDomainConversation(clock: Clock, conversationId: Long): Conversation {
    return Conversation(
            id = conversationId,
            remoteId = id,
            lastUpdateDateTime = clock.now()
    )
}

/**
 * Matching is an exact, case-sensitive comparison with the constants in
 * ConversationMeetingEntitlementType. Any other value is logged together with the conversation's
 * remote ID and returns null, so callers must handle a missing type.
 */
internal fun String.toDomainMeetingEntitlementType(conversationRemoteId: String): ConversationMeetingEntitlement.Type? = when (this) {
    ConversationMeetingEntitlementType.INTERNAL_MEETING -> ConversationMeetingEntitlement.Type.INTERNAL_MEETING
    ConversationMeetingEntitlementType.OPEN_MEETING -> ConversationMeetingEntitlement.Type.OPEN_MEETING
    else -> {
        Log.e("Unknown conversation meeting entitlement type: '$this' for conversation with ID: '$conversationRemoteId'")
        null
    }
}

/**
 * Each conversation yields a member list or null; mapNotNull drops the nulls and flatten merges
 * the rest. For example, a full room with three members, one of whose users is not in userIds,
 * plus an IM with two mapped users gives four members.
 */
internal fun Iterable<ConversationInterface>.toDomainConversationMembers(clock: Clock,
                                                                         conversationIds: Map<String, Long>,
                                                                         userIds: Map<String, Long>
): List<ConversationMember> = mapNotNull { it.toDomainConversationMember(clock, conversationIds, userIds) }
        .flatten()

/**
 * Returns null in four cases: the conversation is not in conversationIds, a full room has no
 * membership, an IM has no userIds, or the kind is a partial or unknown conversation. Individual
 * users missing from userIds are skipped without discarding the rest.
 */
private fun ConversationInterface.toDomainConversationMember(
        clock: Clock,
        conversationIds: Map<String, Long>,
        userIds: Map<String, Long>
): List<ConversationMember>? {
    // The conversation lookup comes first because every member needs the local conversation ID.
    // Without it, nothing is produced for this conversation.
    val targetConversationId = conversationIds[id] ?: return null
    return when (this) {
        is ConversationInterface.RoomFull -> {
            val roomMembership = membership ?: return null
            // An ownership flag the server omits is treated as false.
            roomMembership.mapNotNull { user ->
                val targetUserId = userIds[user.id] ?: return@mapNotNull null
                ConversationMember(
                        conversationId = targetConversationId,
                        userId = targetUserId,
                        lastUpdateDateTime = clock.now(),
                        isOwner = user.isOwner ?: false
                )
            }
        }
        is ConversationInterface.Im -> {
            // The conversation's own user IDs, resolved through the userIds map parameter
            this.userIds?.mapNotNull { userId ->
                val targetUserId = userIds[userId] ?: return@mapNotNull null
                // IM participants are never marked as owners. Each mapped user ID becomes exactly
                // one member.
                ConversationMember(
                        conversationId = targetConversationId,
                        userId = targetUserId,
                        lastUpdateDateTime = clock.now(),
                        isOwner = false
                )
            }
        }
        else -> null
    }
}

/**
 * Names must match the enum constant names exactly, because enumValueOf throws
 * IllegalArgumentException for anything else. Such a name is logged and dropped, so a list with
 * one valid and one unknown name yields one channel. A null input returns null, while an empty
 * list returns an empty list.
 */
@VisibleForTesting
fun List<String>?.toFederatedChannels(): List<Conversation.FederatedChannel>? =
        this?.mapNotNull { channelStr ->
            try {
                enumValueOf<Conversation.FederatedChannel>(channelStr)
            } catch (e: IllegalArgumentException) {
                Log.e(e, "Error while converting federated channel '$channelStr'")
                null
            }
        }
