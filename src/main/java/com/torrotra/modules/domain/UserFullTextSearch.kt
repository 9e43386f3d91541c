/*
 * Declares a Room FTS4 table over four user property columns, whose text comes from the User
 * entity's table rather than from its own stored copy.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/**
 * The table name, reused by the annotation below.
 */
const val USER_FULL_TEXT_SEARCH = "user_full_text_search"

@Entity(tableName = USER_FULL_TEXT_SEARCH)
@Fts4(contentEntity = User::class)
data class UserFullTextSearch(
    @ColumnInfo(name = "user_properties_pretty_name")
    val prettyName: String?,

    @ColumnInfo(name = "user_properties_first_name")
    val firstName: String?,

    @ColumnInfo(name = "user_properties_last_name")
    val lastName: String?,

    @ColumnInfo(name = "user_properties_email")
    val email: String?
)
