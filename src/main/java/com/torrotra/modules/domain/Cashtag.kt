/*
 * Room entity that stores each cashtag's text once, using that text as both the primary key and a
 * unique index.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = CASHTAG_TABLE_NAME,
    indices = [Index(value = ["cashtag_text"], unique = true)])
data class Cashtag(@PrimaryKey
                   @ColumnInfo(name = "cashtag_text")
                   override val value: String) : Tag {
    companion object {
        const val CASHTAG_PREFIX = '$'
    }
}
