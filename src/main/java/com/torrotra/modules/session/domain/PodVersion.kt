/*
 * Defines the Room table that stores the pod's version as separate integers, with a last-update
 * timestamp.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity

import java.time.OffsetDateTime

private const val POD_VERSION_TABLE_NAME = "pod_version"

@Entity(
    tableName = POD_VERSION_TABLE_NAME
)
/**
 * Each part is kept in its own column, so version 2.14.3 is stored as major 2, minor 14, patch 3.
 * No ordering or comparison between versions is defined here.
 */
data class PodVersion
constructor(
    @ColumnInfo(name = "pod_version_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "pod_version_pod_version_major")
    val major: Int,
    @ColumnInfo(name = "pod_version_pod_version_minor")
    val minor: Int,
    @ColumnInfo(name = "pod_version_pod_version_patch")
    val patch: Int
) : SingleInstanceIdEntity(), LastUpdate
