/*
 * Defines the Room table describing the connected pod (name, base URL, authentication type and CEP
 * flag), with a last-update timestamp.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity

import java.time.OffsetDateTime

private const val POD_INFORMATION_TABLE_NAME = "pod_information"

@Entity(
    tableName = POD_INFORMATION_TABLE_NAME
)
/**
 * Every field except the timestamp has a default, so a row built from the timestamp alone has a
 * null name, type and URL and a false CEP flag.
 */
data class PodInformation(
    @ColumnInfo(name = "pod_information_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "pod_information_pod_name")
    val podName: String? = null,
    @ColumnInfo(name = "pod_information_is_cep_pod")
    val isCepPod: Boolean = false,
    @ColumnInfo(name = "pod_information_authentication_type")
    val authenticationType: AuthenticationType? = null,
    @ColumnInfo(name = "pod_information_pod_base_url")
    val podBaseUrl: String? = null
) : SingleInstanceIdEntity(), LastUpdate
