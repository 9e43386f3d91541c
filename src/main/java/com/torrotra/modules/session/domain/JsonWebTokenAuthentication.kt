/*
 * Room entity storing an access token, its expiration time and its last update time, each column
 * prefixed with the table name.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Public, unlike the other table-name constants here, so code outside this file can refer to this
 * table by name.
 */
const val JSON_WEB_TOKEN_AUTHENTICATION_TABLE_NAME = "json_web_token_authentication"

/**
 * Both OffsetDateTime columns, expiration and last update, rely on a Room type converter for
 * OffsetDateTime.
 */
@Entity(tableName = JSON_WEB_TOKEN_AUTHENTICATION_TABLE_NAME)
data class JsonWebTokenAuthentication(
      @ColumnInfo(name = "${JSON_WEB_TOKEN_AUTHENTICATION_TABLE_NAME}_last_update_datetime")
      override val lastUpdateDateTime: OffsetDateTime,
      @ColumnInfo(name = "${JSON_WEB_TOKEN_AUTHENTICATION_TABLE_NAME}_access_token")
      val accessToken: String,
      @ColumnInfo(name = "${JSON_WEB_TOKEN_AUTHENTICATION_TABLE_NAME}_expiration_datetime")
      val expirationDateTime: OffsetDateTime,
) : SingleInstanceIdEntity(), LastUpdate
