/*
 * Defines the Room table holding a PubNub channel name and subscribe key, with a last-update
 * timestamp.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity

import java.time.OffsetDateTime

private const val PUBNUB_CONFIGURATION_TABLE_NAME = "pubnub_configuration"

@Entity(
    tableName = PUBNUB_CONFIGURATION_TABLE_NAME
)
/**
 * Unlike PodInformation, neither string has a default or is nullable, so a row cannot be built
 * without both the channel and the key.
 */
data class PubNubConfiguration(
    @ColumnInfo(name = "pubnub_configuration_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "pubnub_configuration_pubnub_channel")
    val pubNubChannel: String,
    @ColumnInfo(name = "pubnub_configuration_pubnub_subscribe_key")
    val pubNubSubscribeKey: String
) : SingleInstanceIdEntity(), LastUpdate
