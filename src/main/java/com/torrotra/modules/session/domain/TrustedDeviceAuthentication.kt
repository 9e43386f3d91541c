/*
 * Room entity holding a trusted device token and the time it was last updated. It declares no key
 * of its own, so its primary key must come from SingleInstanceIdEntity.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Each column name starts with the table name, so these columns stay distinct from the same-named
 * fields in UserInformation.
 */
@Entity(tableName = "trusted_device_authentication")
data class TrustedDeviceAuthentication(
    @ColumnInfo(name = "trusted_device_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "trusted_device_authentication_trusted_device_token")
    val trustedDeviceToken: String
) : SingleInstanceIdEntity(), LastUpdate

private const val TRUSTED_DEVICE_AUTHENTICATION_TABLE_NAME = "trusted_device_authentication"
