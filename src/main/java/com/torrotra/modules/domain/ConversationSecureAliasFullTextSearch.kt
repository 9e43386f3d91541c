/*
 * Declares an FTS4 table whose content comes from the secure alias table, so alias values can be
 * found with full-text queries.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/**
 * Column names repeat those of ConversationSecureAlias because the content entity supplies this
 * table's column data.
 */
@Fts4(contentEntity = ConversationSecureAlias::class)
@Entity(tableName = CONVERSATION_SECURE_ALIAS_FULL_TEXT_SEARCH)
data class ConversationSecureAliasFullTextSearch(

    @ColumnInfo(name = "conversation_secure_alias_conversation_remote_id")
    val conversationRemoteId: String,

    @ColumnInfo(name = "conversation_secure_alias_value")
    val value: String?,

    )

internal const val CONVERSATION_SECURE_ALIAS_FULL_TEXT_SEARCH =
    "conversation_secure_alias_full_text_search"
