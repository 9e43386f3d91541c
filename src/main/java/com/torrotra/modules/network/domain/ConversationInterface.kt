/*
 * Describes the fields a conversation model can expose, as a sealed root with nested capability
 * interfaces that concrete types mix together. Known and Unknown are the only nested interfaces
 * that extend the root directly, while Room, CryptoRotation and Full add field groups without it.
 * Im and RoomFull combine Full, Known and CryptoRotation. RoomPartial pairs only Room with Known,
 * so it lacks the fields from Full.
 */
package com.torrotra.modules.network.domain

sealed interface ConversationInterface {
    val id: String

    interface CryptoRotation {
        val cryptoRotationInfo: Conversation.Known.CryptoRotationInfo
    }

    interface Full : MessageEnvelope {
        val isMuted: Boolean?
        val isHidden: Boolean?
        val creator: String?
        val pinnedMessageId: String?
    }

    interface Im : Full, Known, CryptoRotation {
        val userIds: List<String>?
    }

    interface Known : ConversationInterface {
        val creationTimestamp: Long
        val isCrossPod: Boolean?
        val isActive: Boolean?
    }

    interface Room {
        val name: String?
        val memberCount: Int?
        val description: String?
        val isPublicRoom: Boolean?
    }

    interface RoomFull : Room, Full, Known, CryptoRotation {
        val federatedChannels: List<String>?
        val isUserOwner: Boolean?
        val isAccessRequested: Boolean?
        val isCopyDisabled: Boolean?
        val membership: List<Conversation.Known.RoomPayload.RoomMember>?
        val isMemberCanAddOtherMember: Boolean?
        val isGroup: Boolean?
        val subtype: String?
        val isDiscoverable: Boolean?
        val isReadOnly: Boolean?
        val isScheduledMeeting: Boolean?
    }

    interface RoomPartial : Room, Known

    interface Unknown : ConversationInterface
}
