/*
 * Links users to conversations as a join table keyed by the pair of local ids. Each link records
 * when it was last updated and whether the user is an owner, and it is removed when either the
 * conversation or the user is deleted.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * The composite key allows each user only once per conversation, and the two indices support
 * lookups by conversation or by user.
 */
@Entity(
    tableName = CONVERSATION_MEMBER_TABLE_NAME,
    primaryKeys = [
        "conversation_member_conversation_id",
        "conversation_member_user_id",
    ],
    indices = [
        Index(value = ["conversation_member_conversation_id"]),
        Index(value = ["conversation_member_user_id"]),
    ],
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = ["conversation_id"],
            childColumns = ["conversation_member_conversation_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = User::class,
            parentColumns = ["user_id"],
            childColumns = ["conversation_member_user_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Unlike the entitlement, membership refers to local Long ids rather than the remote id, so
 * matching Conversation and User rows must exist first.
 */
data class ConversationMember(

    @ColumnInfo(name = "conversation_member_conversation_id")
    val conversationId: Long,

    @ColumnInfo(name = "conversation_member_user_id")
    val userId: Long,

    @ColumnInfo(name = "conversation_member_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "conversation_member_is_owner")
    val isOwner: Boolean,

    ) : LastUpdate

internal const val CONVERSATION_MEMBER_TABLE_NAME = "conversation_member"
