/*
 * Room entity storing one public content key per rotation id, with its last update time; the key
 * itself may be null.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

const val PUBLIC_CONTENT_KEY_TABLE_NAME = "public_content_key"

/**
 * Callers must supply rotation ids, because Room never generates them.
 */
@Entity(tableName = PUBLIC_CONTENT_KEY_TABLE_NAME)
data class PublicContentKey(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "public_content_key_rotation_id")
    val rotationId: Long,

    @ColumnInfo(name = "public_content_key_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "public_content_key_key")
    val key: String?
) : LastUpdate
