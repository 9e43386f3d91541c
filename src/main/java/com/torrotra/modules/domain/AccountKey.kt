/*
 * Room row holding an account key for each rotation, with its last update time and a nullable key.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.torrotra.modules.domain.core.LastUpdate

import java.time.OffsetDateTime

/**
 * Room never generates rotationId, so callers must set it on every row.
 */
@Entity(tableName = ACCOUNT_KEY_TABLE_NAME)
data class AccountKey(
    @ColumnInfo(name = "account_key_rotation_id") @PrimaryKey(autoGenerate = false)
    val rotationId: Long,
    @ColumnInfo(name = "account_key_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "account_key_key") val key: String?
) : LastUpdate
