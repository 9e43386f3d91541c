/*
 * FTS4 table that mirrors ConversationAlias rows, so alias values can be text-searched and each
 * match traced back to its conversation remote id.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = CONVERSATION_ALIAS_FULL_TEXT_SEARCH)
@Fts4(contentEntity = ConversationAlias::class)
data class ConversationAliasFullTextSearch(
    @ColumnInfo(name = "conversation_alias_conversation_remote_id")
    val conversationRemoteId: String,
    @ColumnInfo(name = "conversation_alias_value")
    val value: String?
)
