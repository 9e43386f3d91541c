package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.time.OffsetDateTime

@Entity(
    tableName = "user_secure_alias",
    indices = [
        Index("user_secure_alias_user_remote_id")
    ]
)
/**
 * The user remote id is the primary key, so a user has at most one secure alias.
 */
data class UserSecureAlias(

    @PrimaryKey
    @ColumnInfo(name = "user_secure_alias_user_remote_id")
    val userRemoteId: String,

    @ColumnInfo(name = "user_secure_alias_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "user_secure_alias_value")
    override val value: String

) : SecureAlias(userRemoteId, lastUpdateDateTime, value)
