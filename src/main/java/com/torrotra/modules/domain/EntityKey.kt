package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

const val ENTITY_KEY_TABLE_NAME = "entity_key"

/**
 * The single entity key, stored Base64 encoded; the id comes from SingleInstanceIdEntity.
 */
@Entity(tableName = ENTITY_KEY_TABLE_NAME)
data class EntityKey(
    @ColumnInfo(name = "entity_key_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "entity_key_key")
    val key: String?
) : SingleInstanceIdEntity(), LastUpdate
