/*
 * Room entity storing a key manager session key and anti-CSRF token with their last update time,
 * each column prefixed with the table name.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

private const val KEY_MANAGER_AUTHENTICATION_TABLE_NAME = "key_manager_authentication"

/**
 * Both token columns are non-null Strings, so Room creates them NOT NULL and a row cannot hold one
 * token without the other.
 */
@Entity(tableName = KEY_MANAGER_AUTHENTICATION_TABLE_NAME)
data class KeyManagerAuthentication(
      @ColumnInfo(name = "${KEY_MANAGER_AUTHENTICATION_TABLE_NAME}_last_update_datetime")
      override val lastUpdateDateTime: OffsetDateTime,
      @ColumnInfo(name = "${KEY_MANAGER_AUTHENTICATION_TABLE_NAME}_key_manager_session_key")
      val keyManagerSessionKey: String,
      @ColumnInfo(name = "${KEY_MANAGER_AUTHENTICATION_TABLE_NAME}_key_manager_anti_csrf_token")
      val keyManagerAntiCsrfToken: String,
) : SingleInstanceIdEntity(), LastUpdate
