/*
 * Room entity for the hashtag table, where the hashtag text is both the primary key and a unique
 * index, so each text is stored once.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

const val HASHTAG_TABLE_NAME = "hashtag"

@Entity(
  tableName = HASHTAG_TABLE_NAME,
  indices = [
    Index(
      value = ["hashtag_text"],
      unique = true
    )
  ]
)
data class Hashtag(
  @PrimaryKey
  @ColumnInfo(name = "hashtag_text")
  override val value: String,
) : Tag {
  companion object {
    /**
     * Prefix character constant; the companion object adds no column to the table.
     */
    const val HASHTAG_PREFIX = '#'
  }
}
