package com.torrotra.modules.domain

import androidx.room.ColumnInfo

/**
 * The span of a message entity in the text, from start to end. Embedded with each entity's
 * prefix, so the columns are <prefix>start and <prefix>end.
 */
data class MessageEntityRange(
    @ColumnInfo(name = "start")
    val start: Int,
    @ColumnInfo(name = "end")
    val end: Int
)
