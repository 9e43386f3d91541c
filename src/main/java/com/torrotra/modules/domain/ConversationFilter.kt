/*
 * Room entity holding one conversation filter selection in column conversation_filter_type,
 * defaulting to ALL when built without arguments.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.torrotra.modules.domain.core.SingleInstanceIdEntity

@Entity(tableName = CONVERSATION_FILTER_TABLE_NAME)
data class ConversationFilter(
    @ColumnInfo(name = "conversation_filter_type")
    val type: Type = Type.ALL,
) : SingleInstanceIdEntity() {

    enum class Type {
        ALL,
        UNREAD_MENTION,
        UNREAD_MESSAGE,
    }
}
