/*
 * Room entity storing an analytics anonymous id and when it was last updated, with every column
 * named after the table.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

private const val ANALYTICS_INFORMATION_TABLE_NAME = "analytics_information"

/**
 * Room needs a primary key for each entity; none is declared here, so it must come from
 * SingleInstanceIdEntity.
 */
@Entity(tableName = ANALYTICS_INFORMATION_TABLE_NAME)
data class AnalyticsInformation(
      @ColumnInfo(name = "${ANALYTICS_INFORMATION_TABLE_NAME}_last_update_datetime")
      override val lastUpdateDateTime: OffsetDateTime,
      @ColumnInfo(name = "${ANALYTICS_INFORMATION_TABLE_NAME}_analytics_anonymous_id")
      val analyticsAnonymousId: String,
) : SingleInstanceIdEntity(), LastUpdate
