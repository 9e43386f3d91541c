/*
 * Defines the Room table for a pod session's credentials: a current pair that is always present
 * and an optional pending pair, plus a last-update timestamp.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity

import java.time.OffsetDateTime

private const val POD_AUTHENTICATION_TABLE_NAME = "pod_authentication"

@Entity(
    tableName = POD_AUTHENTICATION_TABLE_NAME
)
/**
 * Both Credentials fields are embedded with different prefixes, so the current pair lands in
 * pod_authentication_pod_session_key and the pending pair in
 * pod_authentication_pending_pod_session_key. Room reads pendingCredentials as null when all of
 * its columns are null.
 */
data class PodAuthentication(
    @ColumnInfo(name = "pod_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @Embedded(prefix = "pod_authentication_")
    val currentCredentials: Credentials,
    @Embedded(prefix = "pod_authentication_pending_")
    val pendingCredentials: Credentials? = null
) : SingleInstanceIdEntity(), LastUpdate {

    data class Credentials(
        @ColumnInfo(name = "pod_session_key")
        val podSessionKey: String,
        @ColumnInfo(name = "pod_anti_csrf_token")
        val podAntiCsrfToken: String
    )
}
