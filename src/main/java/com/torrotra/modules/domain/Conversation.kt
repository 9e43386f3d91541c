/*
 * Defines the Room entity for a conversation row, which can hold one of three levels of detail.
 * The base columns are always present: id, remote id, last update time and inflation type. Partial
 * details sit in an embedded group, and extra details sit in a nested group inside it. Each
 * secondary constructor fills exactly the groups that match the InflationType it sets. A row built
 * with only the base values has both groups null. The embedded prefix "conversation_" is also
 * applied to the nested group's columns, so "title" becomes conversation_title and "is_hidden"
 * becomes conversation_is_hidden.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.InflationType
import java.time.OffsetDateTime

/**
 * The unique index allows at most one row per remote id, so inserting a second conversation with
 * the same remote id hits the insert's conflict strategy instead of adding a row.
 */
@Entity(
    tableName = "conversation",
    indices = [
        Index(
            value = ["conversation_remote_id"],
            unique = true
        )
    ]
)
/**
 * With autoGenerate, an id of 0 tells Room to assign a new key on insert.
 */
data class Conversation(
    @ColumnInfo(name = "conversation_id")
    @PrimaryKey(autoGenerate = true)
    override val id: Long,

    @ColumnInfo(name = "conversation_remote_id")
    override val remoteId: String,

    @ColumnInfo(name = "conversation_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "conversation_inflation_type")
    override val inflationType: InflationType,

    @Embedded(prefix = "conversation_")
    val inflatedFields: InflatedFieldsPartial?
) : ConversationInterface {

    enum class FederatedChannel {
        SYMPHONY,
        WHATSAPP,
        WECHAT,
        PHONE,
        SMS,
        LINE
    }

    enum class Type {
        IM,
        ROOM
    }

    /**
     * Holds the fields shared by partially and fully inflated rows. Its complementary part is null
     * for partial rows and set for full ones.
     */
    data class InflatedFieldsPartial(
        @ColumnInfo(name = "creation_datetime")
        override val creationDateTime: OffsetDateTime,

        @ColumnInfo(name = "title")
        override val title: String?,

        @ColumnInfo(name = "description")
        override val description: String?,

        @ColumnInfo(name = "type")
        override val type: Type,

        @ColumnInfo(name = "member_count")
        override val memberCount: Int?,

        @ColumnInfo(name = "is_active")
        override val isActive: Boolean,

        @ColumnInfo(name = "is_public_room")
        override val isPublicRoom: Boolean,

        @ColumnInfo(name = "is_cross_pod")
        override val isCrossPod: Boolean,

        @ColumnInfo(name = "pinned_message_id")
        override val pinnedMessageId: String?,

        @ColumnInfo(name = "federated_channels")
        override val federatedChannels: List<FederatedChannel>?,

        @Embedded
        override val complementary: InflatedFieldsComplementary?
    ) : ConversationInterface.InflatedFieldsPartial {

        /**
         * The extra fields present only when a row is fully inflated. Their columns are nested
         * under the same "conversation_" prefix as the enclosing group.
         */
        data class InflatedFieldsComplementary(
            @ColumnInfo(name = "is_hidden")
            override val isHidden: Boolean,

            @ColumnInfo(name = "is_scheduled_meeting")
            override val isScheduledMeeting: Boolean,

            @ColumnInfo(name = "is_muted")
            override val isMuted: Boolean,

            @ColumnInfo(name = "is_discoverable")
            override val isDiscoverable: Boolean,

            @ColumnInfo(name = "is_read_only")
            override val isReadOnly: Boolean,

            @ColumnInfo(name = "is_copy_disabled")
            override val isCopyDisabled: Boolean,

            @ColumnInfo(name = "is_member_can_add_other_member")
            override val isMemberCanAddOtherMember: Boolean,

            @ColumnInfo(name = "is_access_requested")
            override val isAccessRequested: Boolean,

            @ColumnInfo(name = "is_group")
            override val isGroup: Boolean,

            @ColumnInfo(name = "is_user_owner")
            override val isUserOwner: Boolean,

            @ColumnInfo(name = "creator")
            override val creator: String?,

            @ColumnInfo(name = "subtype")
            override val subtype: String?,

            @ColumnInfo(name = "rotation_id")
            override val rotationId: Long
        ) : ConversationInterface.InflatedFieldsComplementary
    }

    /**
     * Builds a NOT_INFLATED conversation with no detail groups. The default id of 0 lets Room
     * generate the key.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        InflationType.NOT_INFLATED,
        null
    )

    /**
     * Builds a PARTIALLY_INFLATED conversation and leaves complementary null. Positional callers
     * must follow this parameter order, which matches the order of InflatedFieldsPartial.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        creationDateTime: OffsetDateTime,
        title: String?,
        description: String?,
        type: Type,
        memberCount: Int?,
        isActive: Boolean,
        isPublicRoom: Boolean,
        isCrossPod: Boolean,
        pinnedMessageId: String?,
        federatedChannels: List<FederatedChannel>?
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        InflationType.PARTIALLY_INFLATED,
        InflatedFieldsPartial(
            creationDateTime,
            title,
            description,
            type,
            memberCount,
            isActive,
            isPublicRoom,
            isCrossPod,
            pinnedMessageId,
            federatedChannels,
            null
        )
    )

    /**
     * Builds a FULLY_INFLATED conversation with both groups filled. The parameter order differs
     * from the field order. For example, subtype is the ninth argument here but the twelfth field
     * of InflatedFieldsComplementary, and rotationId comes before isPublicRoom. Named arguments
     * avoid swapping two values of the same type.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        creationDateTime: OffsetDateTime,
        title: String?,
        description: String?,
        type: Type,
        memberCount: Int?,
        subtype: String?,
        isActive: Boolean,
        isHidden: Boolean,
        isScheduledMeeting: Boolean,
        isMuted: Boolean,
        isCrossPod: Boolean,
        rotationId: Long,
        isPublicRoom: Boolean,
        isDiscoverable: Boolean,
        isReadOnly: Boolean,
        isCopyDisabled: Boolean,
        isMemberCanAddOtherMember: Boolean,
        isAccessRequested: Boolean,
        isGroup: Boolean,
        isUserOwner: Boolean,
        creator: String?,
        pinnedMessageId: String?,
        federatedChannels: List<FederatedChannel>?
    ) : this(
        id,
        remoteId,
        lastUpdateDateTime,
        InflationType.FULLY_INFLATED,
        InflatedFieldsPartial(
            creationDateTime,
            title,
            description,
            type,
            memberCount,
            isActive,
            isPublicRoom,
            isCrossPod,
            pinnedMessageId,
            federatedChannels,
            InflatedFieldsPartial.InflatedFieldsComplementary(
                isHidden,
                isScheduledMeeting,
                isMuted,
                isDiscoverable,
                isReadOnly,
                isCopyDisabled,
                isMemberCanAddOtherMember,
                isAccessRequested,
                isGroup,
                isUserOwner,
                creator,
                subtype,
                rotationId
            )
        )
    )
}

internal const val CONVERSATION_TABLE_NAME = "conversation"
