/*
 * Reads users through a database view that keeps only rows with a pretty name. Room then loads
 * each user's alias and secure alias by matching remote id. The resulting value builds a display
 * name from those three sources and exposes the activity and bot flags from the embedded
 * properties.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.Relation

import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.LastUpdate

import java.time.OffsetDateTime

const val USER_INFLATED = "user_inflated"

/**
 * Rows whose pretty name is null are left out, so every user read here has one.
 */
@DatabaseView(
    viewName = USER_INFLATED, value = """
        SELECT *
        FROM user
        WHERE user_properties_pretty_name IS NOT NULL
    """
)
data class UserInflated(

    @ColumnInfo(name = "user_id")
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,

    @ColumnInfo(name = "user_remote_id")
    override val remoteId: String,

    @ColumnInfo(name = "user_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @Relation(parentColumn = "user_remote_id", entityColumn = "user_alias_user_remote_id")
    internal val alias: UserAlias? = null,

    @Relation(parentColumn = "user_remote_id", entityColumn = "user_secure_alias_user_remote_id")
    internal val secureAlias: UserSecureAlias? = null,

    @Embedded(prefix = "user_properties_")
    val properties: User.Properties

) : IdAndRemoteIdEntity, LastUpdate, UserMinimal {

    /**
     * Each alias value is null when no matching alias row exists.
     */
    @Ignore
    override val name = Name(properties.prettyName, alias?.value, secureAlias?.value)

    @Ignore
    val isActive = properties.isActive

    @Ignore
    val isBot = properties.isBot

}
