/*
 * FTS4 table that mirrors Cashtag rows so the cashtag_text column can be matched by full-text
 * queries.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Fts4(contentEntity = Cashtag::class)
@Entity(tableName = CASHTAG_FULL_TEXT_SEARCH_TABLE_NAME)
data class CashtagFullTextSearch(
    @ColumnInfo(name = "cashtag_text") override val value: String
) : Tag
