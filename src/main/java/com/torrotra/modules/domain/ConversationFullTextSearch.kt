/*
 * Room FTS4 index over conversation titles, using Conversation's table as external content rather
 * than storing its own copy.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Fts4(contentEntity = Conversation::class)
@Entity(tableName = CONVERSATION_FULL_TEXT_SEARCH)
data class ConversationFullTextSearch(

    @ColumnInfo(name = "conversation_title")
    val title: String?,

)
