/*
 * Persists a conversation's secure alias text, one row per conversation remote id with its last
 * update time. It is a Room entity that also passes its fields to the SecureAlias base class.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

/**
 * No foreign key is declared, so deleting a conversation does not remove its alias row.
 */
@Entity(
    tableName = CONVERSATION_SECURE_ALIAS_TABLE_NAME,
    indices = [
        Index(
            value = ["conversation_secure_alias_conversation_remote_id"]
        )
    ]
)
data class ConversationSecureAlias(

    @PrimaryKey
    @ColumnInfo(name = "conversation_secure_alias_conversation_remote_id")
    val conversationRemoteId: String,

    @ColumnInfo(name = "conversation_secure_alias_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "conversation_secure_alias_value")
    override val value: String,

    ) : SecureAlias(conversationRemoteId, lastUpdateDateTime, value)

internal const val CONVERSATION_SECURE_ALIAS_TABLE_NAME = "conversation_secure_alias"
