package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * The unique index on user_remote_id means a second row with the same remote id violates the index
 * instead of adding a duplicate user.
 */
@Entity(
    tableName = "user",
    indices = [
        Index(value = ["user_remote_id"], unique = true)
    ]
)
/**
 * An id of 0 with autoGenerate tells Room the key is unset, so SQLite assigns one on insert. Room
 * reads properties back as null only when every user_properties_ column is null.
 */
data class User(
    @ColumnInfo(name = "user_id")
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    @ColumnInfo(name = "user_remote_id")
    override val remoteId: String,
    @ColumnInfo(name = "user_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @Embedded(prefix = "user_properties_")
    val properties: Properties?,
) : IdAndRemoteIdEntity, LastUpdate {

    /**
     * Each column here gets the user_properties_ prefix, so first_name is stored as
     * user_properties_first_name.
     */
    data class Properties(
        @ColumnInfo(name = "first_name")
        val firstName: String?,
        @ColumnInfo(name = "last_name")
        val lastName: String?,
        @ColumnInfo(name = "pretty_name")
        val prettyName: String,
        @ColumnInfo(name = "username")
        val username: String?,
        @Embedded(prefix = "avatar_")
        val avatar: Avatar?,
        @ColumnInfo(name = "email")
        val email: String?,
        @ColumnInfo(name = "company_name")
        val companyName: String?,
        @ColumnInfo(name = "connection_status")
        val connectionStatus: ConnectionStatus?,
        @ColumnInfo(name = "department_name")
        val departmentName: String?,
        @ColumnInfo(name = "location")
        val location: String?,
        @ColumnInfo(name = "title")
        val title: String?,
        @ColumnInfo(name = "mobile_phone_number")
        val mobilePhoneNumber: String?,
        @ColumnInfo(name = "work_phone_number")
        val workPhoneNumber: String?,
        @ColumnInfo(name = "is_active")
        val isActive: Boolean,
        @ColumnInfo(name = "is_cross_pod")
        val isCrossPod: Boolean,
        @ColumnInfo(name = "is_bot")
        val isBot: Boolean,
        @Embedded(prefix = "entitlements_")
        val entitlements: Entitlements
    )

    /**
     * Both URL columns carry the user_properties_avatar_ prefix, and Room reads avatar back as
     * null when both are null.
     */
    data class Avatar(
        @ColumnInfo(name = "default_url")
        val defaultUrl: String?,
        @ColumnInfo(name = "thumbnail_url")
        val thumbnailUrl: String?
    )

    /**
     * The columns are stored under the user_properties_entitlements_ prefix.
     */
    data class Entitlements(
        // Always-set column so Room does not read the embedded object as null
        // when all its other columns are null
        @ColumnInfo(name = "fix_room_nulling_embedded")
        val fixRoomNullingEmbedded: Boolean = true,
        @ColumnInfo(name = "is_external_im_enabled")
        val isExternalIMEnabled: Boolean?,
        @ColumnInfo(name = "is_external_room_enabled")
        val isExternalRoomEnabled: Boolean?
    )

    enum class ConnectionStatus {
        ACCEPTED,
        DELETED,
        PENDING_INCOMING,
        PENDING_OUTGOING,
        REJECTED
    }

    /**
     * Wraps the flat profile arguments in a Properties, so a user built this way always has
     * non-null properties.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
        firstName: String?,
        lastName: String?,
        prettyName: String,
        username: String?,
        avatar: Avatar?,
        email: String?,
        companyName: String?,
        connectionStatus: ConnectionStatus?,
        departmentName: String?,
        location: String?,
        title: String?,
        mobilePhoneNumber: String?,
        workPhoneNumber: String?,
        isActive: Boolean,
        isCrossPod: Boolean,
        isBot: Boolean,
        entitlements: Entitlements,
    ) : this(
        id = id,
        remoteId = remoteId,
        lastUpdateDateTime = lastUpdateDateTime,
        properties = Properties(
            firstName = firstName,
            lastName = lastName,
            prettyName = prettyName,
            username = username,
            avatar = avatar,
            email = email,
            companyName = companyName,
            connectionStatus = connectionStatus,
            departmentName = departmentName,
            location = location,
            title = title,
            mobilePhoneNumber = mobilePhoneNumber,
            workPhoneNumber = workPhoneNumber,
            isActive = isActive,
            isCrossPod = isCrossPod,
            isBot = isBot,
            entitlements = entitlements,
        )
    )

    /**
     * Builds a user whose properties are null, so every user_properties_ column is stored as null.
     */
    constructor(
        id: Long = 0,
        remoteId: String,
        lastUpdateDateTime: OffsetDateTime,
    ) : this(id, remoteId, lastUpdateDateTime, null)
}

const val USER_TABLE_NAME = "user"
