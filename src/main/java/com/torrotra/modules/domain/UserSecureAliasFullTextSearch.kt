/*
 * Room FTS4 table for text search over user secure alias values.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/**
 * Content comes from UserSecureAlias rows, so these column names must match that entity's columns.
 */
@Fts4(contentEntity = UserSecureAlias::class)
@Entity(tableName = USER_SECURE_ALIAS_FULL_TEXT_SEARCH)
data class UserSecureAliasFullTextSearch(
    @ColumnInfo(name = "user_secure_alias_user_remote_id")
    val userRemoteId: String,
    @ColumnInfo(name = "user_secure_alias_value")
    val value: String?
)
