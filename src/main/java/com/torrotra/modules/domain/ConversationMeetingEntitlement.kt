/*
 * Stores at most one meeting entitlement per conversation, keyed by the conversation's remote id
 * and stamped with its last update time. Its type may be null, and the row is deleted when its
 * Conversation is deleted.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.RemoteIdEntity
import java.time.OffsetDateTime

/**
 * The unique index covers the same column as the primary key, and the foreign key ties each row to
 * a Conversation with a matching conversation_remote_id.
 */
@Entity(
    tableName = CONVERSATION_MEETING_ENTITLEMENT_TABLE_NAME,
    indices = [
        Index(
            unique = true,
            value = ["conversation_meeting_entitlement_conversation_remote_id"],
        )
    ],
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = ["conversation_remote_id"],
            childColumns = ["conversation_meeting_entitlement_conversation_remote_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class ConversationMeetingEntitlement(

    @ColumnInfo(name = "conversation_meeting_entitlement_conversation_remote_id")
    @PrimaryKey
    override val remoteId: String,

    @ColumnInfo(name = "conversation_meeting_entitlement_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "conversation_meeting_entitlement_type")
    val type: Type?,

    ) : RemoteIdEntity, LastUpdate {
    /**
     * These two values are the only types a non-null type column can hold.
     */
    enum class Type {
        INTERNAL_MEETING,
        OPEN_MEETING
    }
}

internal const val CONVERSATION_MEETING_ENTITLEMENT_TABLE_NAME = "conversation_meeting_entitlement"
