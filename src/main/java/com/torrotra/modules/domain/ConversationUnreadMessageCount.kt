package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

const val CONVERSATION_UNREAD_MESSAGE_COUNT_TABLE_NAME = "conversation_unread_message_count"

/**
 * One row per conversation remote id: how many messages are unread and whether one mentions the
 * user.
 */
@Entity(tableName = CONVERSATION_UNREAD_MESSAGE_COUNT_TABLE_NAME)
data class ConversationUnreadMessageCount(
    @PrimaryKey
    @ColumnInfo(name = "conversation_unread_message_count_conversation_remote_id")
    val conversationRemoteId: String,

    @ColumnInfo(name = "conversation_unread_message_count_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "conversation_unread_message_count_count")
    val count: Int,

    @ColumnInfo(name = "conversation_unread_message_count_has_mention")
    val hasMention: Boolean
) : LastUpdate
