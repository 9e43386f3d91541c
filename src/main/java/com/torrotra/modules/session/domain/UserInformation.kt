/*
 * Room entity storing the current user's id and when it was last updated. The table name constant
 * is shared with the annotation, and the primary key comes from SingleInstanceIdEntity.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

private const val USER_INFORMATION_TABLE_NAME: String = "user_information"

@Entity(tableName = USER_INFORMATION_TABLE_NAME)
data class UserInformation(
    @ColumnInfo(name = "user_information_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "user_information_current_user_id")
    val currentUserId: String
) : SingleInstanceIdEntity(), LastUpdate
