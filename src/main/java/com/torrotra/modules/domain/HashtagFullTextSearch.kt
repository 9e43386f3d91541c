package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/**
 * FTS4 index over Hashtag; its hashtag_text column name must match the content entity's column.
 */
const val HASHTAG_FULL_TEXT_SEARCH_TABLE_NAME = "hashtag_full_text_search"

/**
 * This class allows searching hashtag based on full text search
 */
@Fts4(contentEntity = Hashtag::class)
@Entity(tableName = HASHTAG_FULL_TEXT_SEARCH_TABLE_NAME)
data class HashtagFullTextSearch(
  @ColumnInfo(name = "hashtag_text")
  override val value: String,
) : Tag
