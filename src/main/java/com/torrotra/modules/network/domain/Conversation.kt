/*
 * Models conversations read from network JSON with Moshi as a sealed hierarchy. Known rooms and
 * instant chats hold their parsed fields, and Unknown keeps only an id. Room and Im each receive a
 * nested payload object and copy its fields into flat properties when they are built. Callers
 * reading through ConversationInterface therefore never touch the payload. Moshi-generated
 * adapters fill the data classes from the JSON names given in the @Json annotations.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every subtype passes its id up, so code holding any Conversation can read id without knowing
 * which subtype it has.
 */
sealed class Conversation(override val id: String) : ConversationInterface {
	companion object {
		const val TYPE_KEY = "type"
	}

	/**
	 * The constructor parameters are open, and each data class overrides them, so the values Moshi
	 * parses land in the subclass properties.
	 */
	sealed class Known(
			override val id: String,
			open val creationTimestamp: Long,
			open val lastMessageState: String?,
			open val lastMessage: Message?) : Conversation(id), ConversationInterface.Full {
		/**
		 * These are getters rather than initialisers because the overridden properties are set
		 * only after Known's constructor runs. Reading lastMessageState during that constructor
		 * would return null, while a getter returns the parsed value.
		 */
		override val messageState get() = lastMessageState
		/**
		 * Nothing in this hierarchy assigns isRead, so every Known conversation reports null.
		 */
		override val isRead: Boolean? = null
		override val message get() = lastMessage


		/**
		 * A JSON object without acceptedRotationId parses with null. The payloads declare this
		 * object as non-null, so a payload that omits cryptoRotationInfo fails to parse.
		 */
		@JsonClass(generateAdapter = true)
		data class CryptoRotationInfo(
				@Json(name = "acceptedRotationId")
				val acceptedRotationId: Long?)

		@JsonClass(generateAdapter = true)
		data class Room(
				@Json(name = "threadId")
				override val id: String,
				@Json(name = "creationTime")
				override val creationTimestamp: Long,
				@Json(name = "roomView")
				val roomPayload: RoomPayload,
				@Json(name = "messageDeliveryStatus")
				override val lastMessageState: String?,
				@Json(name = "lastSocialMessage")
				override val lastMessage: Message?)
			: Known(id, creationTimestamp, lastMessageState, lastMessage), ConversationInterface.RoomFull {
			/**
			 * Each property is read once from roomPayload at construction. Body properties are
			 * left out of equals, hashCode, toString and copy, which compare roomPayload instead.
			 */
			override val cryptoRotationInfo: CryptoRotationInfo = roomPayload.cryptoRotationInfo
			override val description: String? = roomPayload.description
			override val isAccessRequested: Boolean? = roomPayload.isAccessRequested
			override val isCopyDisabled: Boolean? = roomPayload.isCopyDisabled
			override val isDiscoverable: Boolean? = roomPayload.isDiscoverable
			override val isGroup: Boolean? = roomPayload.isGroup
			override val isMemberCanAddOtherMember: Boolean? = roomPayload.isMemberCanAddOtherMember
			override val isPublicRoom: Boolean? = roomPayload.isPublicRoom
			override val isReadOnly: Boolean? = roomPayload.isReadOnly
			override val isScheduledMeeting: Boolean? = roomPayload.isScheduledMeeting
			override val isUserOwner: Boolean? = roomPayload.isUserOwner
			override val memberCount: Int? = roomPayload.memberCount
			override val membership: List<RoomPayload.RoomMember>? = roomPayload.membership
			override val name: String? = roomPayload.name
			override val subtype: String? = roomPayload.subtype
			override val federatedChannels: List<String>? = roomPayload.federatedChannels
			override val creator: String? = roomPayload.creator
			override val isActive: Boolean? = roomPayload.isActive
			override val isCrossPod: Boolean? = roomPayload.isCrossPod
			override val isHidden: Boolean? = roomPayload.isHidden
			override val isMuted: Boolean? = roomPayload.isMuted
			override val pinnedMessageId: String? = roomPayload.pinnedMessageId

			companion object {
				const val TYPE_VALUE = "room"
			}
		}

		/**
		 * Im has the same layout as Room, but its payload comes from the instantChatView key
		 * rather than roomView.
		 */
		@JsonClass(generateAdapter = true)
		data class Im(
				@Json(name = "threadId")
				override val id: String,
				@Json(name = "creationTime")
				override val creationTimestamp: Long,
				@Json(name = "instantChatView")
				val imPayload: ImPayload,
				@Json(name = "messageDeliveryStatus")
				override val lastMessageState: String?,
				@Json(name = "lastSocialMessage")
				override val lastMessage: Message?)
			: Known(id, creationTimestamp, lastMessageState, lastMessage), ConversationInterface.Im {
			/**
			 * Only these payload fields are exposed as flat properties. Any other field stays
			 * reachable only through imPayload.
			 */
			override val cryptoRotationInfo: CryptoRotationInfo = imPayload.cryptoRotationInfo
			override val userIds: List<String>? = imPayload.userIds
			override val creator: String? = imPayload.creator
			override val isActive: Boolean? = imPayload.isActive
			override val isCrossPod: Boolean? = imPayload.isCrossPod
			override val isHidden: Boolean? = imPayload.isHidden
			override val isMuted: Boolean? = imPayload.isMuted
			override val pinnedMessageId: String? = imPayload.pinnedMessageId

			companion object {
				const val TYPE_VALUE = "im"
			}
		}

		/**
		 * Several JSON keys differ from the property names. For example, "simplified" fills
		 * isGroup, "requested" fills isAccessRequested and "memberAddUserEnabled" fills
		 * isMemberCanAddOtherMember. Every field except cryptoRotationInfo may be absent and
		 * becomes null.
		 */
		@JsonClass(generateAdapter = true)
		data class RoomPayload(
				@Json(name = "name")
				val name: String?,
				@Json(name = "description")
				val description: String?,
				@Json(name = "hidden")
				val isHidden: Boolean?,
				@Json(name = "scheduledMeeting")
				val isScheduledMeeting: Boolean?,
				@Json(name = "active")
				val isActive: Boolean?,
				@Json(name = "crossPodRoom")
				val isCrossPod: Boolean?,
				@Json(name = "muteStream")
				val isMuted: Boolean?,
				@Json(name = "publicRoom")
				val isPublicRoom: Boolean?,
				@Json(name = "readOnly")
				val isReadOnly: Boolean?,
				@Json(name = "memberAddUserEnabled")
				val isMemberCanAddOtherMember: Boolean?,
				@Json(name = "memberCount")
				val memberCount: Int?,
				@Json(name = "copyDisabled")
				val isCopyDisabled: Boolean?,
				@Json(name = "discoverable")
				val isDiscoverable: Boolean?,
				@Json(name = "requested")
				val isAccessRequested: Boolean?,
				@Json(name = "simplified")
				val isGroup: Boolean?,
				@Json(name = "userIsOwner")
				val isUserOwner: Boolean?,
				@Json(name = "cryptoRotationInfo")
				val cryptoRotationInfo: CryptoRotationInfo,
				@Json(name = "streamSubType")
				val subtype: String?,
				@Json(name = "creator")
				val creator: String?,
				@Json(name = "membership")
				val membership: List<RoomMember>?,
				@Json(name = "pinnedMessageId")
				val pinnedMessageId: String?,
				@Json(name = "federatedChannels")
				val federatedChannels: List<String>?
		) {
			/**
			 * A member entry without userId fails to parse, while a missing owner flag gives null.
			 */
			@JsonClass(generateAdapter = true)
			data class RoomMember(
					@Json(name = "userId")
					val id: String,
					@Json(name = "owner")
					val isOwner: Boolean?
			)
		}

		/**
		 * The key names differ from RoomPayload for the same concepts: "isHidden" instead of
		 * "hidden", and "crossPod" instead of "crossPodRoom".
		 */
		@JsonClass(generateAdapter = true)
		data class ImPayload(
				@Json(name = "isHidden")
				val isHidden: Boolean?,
				@Json(name = "active")
				val isActive: Boolean?,
				@Json(name = "crossPod")
				val isCrossPod: Boolean?,
				@Json(name = "muteStream")
				val isMuted: Boolean?,
				@Json(name = "userIds")
				val userIds: List<String>?,
				@Json(name = "userPrettyNames")
				val userPrettyNames: List<String>?,
				@Json(name = "cryptoRotationInfo")
				val cryptoRotationInfo: CryptoRotationInfo,
				@Json(name = "creator")
				val creator: String?,
				@Json(name = "pinnedMessageId")
				val pinnedMessageId: String?
		)
	}

	data class Unknown(override val id: String) : Conversation(id), ConversationInterface.Unknown
}
