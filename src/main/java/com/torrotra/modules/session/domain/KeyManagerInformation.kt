/*
 * Room entity storing the key manager base URL and when it was last updated, in columns prefixed
 * with the table name.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

private const val KEY_MANAGER_INFORMATION_TABLE_NAME = "key_manager_information"

/**
 * The URL is a non-null String, so its column is NOT NULL and no row can exist without a base URL.
 */
@Entity(tableName = KEY_MANAGER_INFORMATION_TABLE_NAME)
data class KeyManagerInformation(
      @ColumnInfo(name = "${KEY_MANAGER_INFORMATION_TABLE_NAME}_last_update_datetime")
      override val lastUpdateDateTime: OffsetDateTime,
      @ColumnInfo(name = "${KEY_MANAGER_INFORMATION_TABLE_NAME}_key_manager_base_url")
      val keyManagerBaseUrl: String,
) : SingleInstanceIdEntity(), LastUpdate
