/*
 * A Room table that holds an optional key string for each rotation id, with its last update time.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.torrotra.modules.domain.core.LastUpdate

import java.time.OffsetDateTime

const val USER_LEVEL_KEY_TABLE_NAME = "user_level_key"

@Entity(
    tableName = USER_LEVEL_KEY_TABLE_NAME
)
/**
 * Callers supply the rotation id, which is never generated, so there is one row per rotation.
 */
data class UserLevelKey(

    @ColumnInfo(name = "user_level_key_rotation_id")
    @PrimaryKey(autoGenerate = false)
    val rotationId: Long,

    @ColumnInfo(name = "user_level_key_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "user_level_key_key")
    val key: String?

) : LastUpdate
