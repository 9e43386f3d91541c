/*
 * Room entity storing one alias value per user remote id, with its last update time; it passes
 * these fields up to Alias.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

const val USER_ALIAS_TABLE_NAME = "user_alias"

/**
 * Adds an index on the column that is also the primary key.
 */
@Entity(
    tableName = USER_ALIAS_TABLE_NAME,
    indices = [
        Index("user_alias_user_remote_id")
    ]
)
data class UserAlias(
    @PrimaryKey
    @ColumnInfo(name = "user_alias_user_remote_id")
    val userRemoteId: String,

    @ColumnInfo(name = "user_alias_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "user_alias_value")
    override val value: String
): Alias(userRemoteId, lastUpdateDateTime, value)
