package com.torrotra.modules.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.domain.core.InflationType

/**
 * Type converter between enum [InflationType] and database.
 *
 * @see InflationType
 */
class InflationTypeTypeConverter {

    /**
     * Converts SQLite integer value into inflation type enum
     *
     * @param value inflation type from the database
     * @return inflation type enum
     */
    @TypeConverter
    fun toInflationType(value: Int?): InflationType? {
        // Linear scan over all constants; if two share an intValue, the first declared one wins.
        InflationType.values().forEach { inflationType ->
            val inflationTypeValue = inflationType.intValue

            if (value != null && inflationTypeValue == value) {
                return inflationType
            }
        }

        // Reached for a null value or an integer that no constant uses.
        return null
    }

    /**
     * Converts inflation type enum into SQLite integer value.
     *
     * @param type inflation type enum value
     * @return integer value for SQLite
     */
    @TypeConverter
    fun fromInflationType(type: InflationType?): Int? {
        return type?.intValue
    }
}
