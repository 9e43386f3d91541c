/*
 * Room type converter pair that stores OffsetDateTime as ISO-8601 text with its offset, such as a
 * +02:00 suffix, and reads it back. A null value stays null in both directions.
 */
package com.torrotra.modules.database.core.converter

import android.annotation.SuppressLint
import androidx.room.TypeConverter
import com.torrotra.modules.logging.Log
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

internal class OffsetDateTimeConverter {

    companion object {
        private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }

    @TypeConverter
    @SuppressLint("NewApi")
    fun toOffsetDateTime(value: String?): OffsetDateTime? =
        try {
            // A parse error is logged and turned into null, so one malformed stored value reads as
            // a missing date instead of failing the whole query.
            value?.let { formatter.parse(value, OffsetDateTime::from) }
        } catch (e: DateTimeParseException) {
            Log.e(e, "Error while converting datetime '$value'")
            null
        }

    @TypeConverter
    @SuppressLint("NewApi")
    fun fromOffsetDateTime(date: OffsetDateTime?): String? = date?.format(formatter)
}
