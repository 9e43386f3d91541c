/*
 * FTS4 index over the user alias table, for full-text search of alias values.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

const val USER_ALIAS_FULL_TEXT_SEARCH = "user_alias_full_text_search"

/**
 * These column names match UserAlias's, so Room can map them to the content table.
 */
@Fts4(contentEntity = UserAlias::class)
@Entity(tableName = USER_ALIAS_FULL_TEXT_SEARCH)
data class UserAliasFullTextSearch(
    @ColumnInfo(name = "user_alias_user_remote_id")
    val userRemoteId: String,

    @ColumnInfo(name = "user_alias_value")
    val value: String?
)
