/*
 * Room entity that holds at most one alias for each conversation, keyed by the conversation's
 * remote id. It stores the alias value and its last update time, and passes all three values to
 * the Alias base class.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

@Entity(
    tableName = CONVERSATION_ALIAS_TABLE_NAME,
    indices = [
        Index("conversation_alias_conversation_remote_id")
    ]
)
data class ConversationAlias(
    @PrimaryKey
    @ColumnInfo(name = "conversation_alias_conversation_remote_id")
    val conversationRemoteId: String,
    @ColumnInfo(name = "conversation_alias_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "conversation_alias_value")
    override val value: String
) : Alias(
    conversationRemoteId,
    lastUpdateDateTime,
    value
)
