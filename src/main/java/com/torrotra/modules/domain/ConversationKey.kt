/*
 * Room entity storing one key per conversation remote id and rotation id, with a last-update
 * timestamp and an index for lookups by conversation.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index

import com.torrotra.modules.domain.core.LastUpdate

import java.time.OffsetDateTime

/**
 * The composite primary key means a second row with the same remote id and rotation id collides
 * with the first.
 */
@Entity(
    tableName = CONVERSATION_KEY_TABLE_NAME,
    primaryKeys = ["conversation_key_conversation_remote_id", "conversation_key_rotation_id"],
    indices = [Index(value = ["conversation_key_conversation_remote_id"])]
)
data class ConversationKey(

    @ColumnInfo(name = "conversation_key_conversation_remote_id")
    val conversationRemoteId: String,

    @ColumnInfo(name = "conversation_key_rotation_id")
    val rotationId: Long,

    @ColumnInfo(name = "conversation_key_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "conversation_key_key")
    val key: String?

) : LastUpdate {
    /**
     * Ignore on the delegate keeps Room from mapping the lazy field as a column; id stays out of
     * equals because it is not a constructor property.
     */
    @delegate:Ignore
    val id: Pair<String, Long> by lazy { conversationRemoteId to rotationId }
}
