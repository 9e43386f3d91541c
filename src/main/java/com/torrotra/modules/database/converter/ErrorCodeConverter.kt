package com.torrotra.modules.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.logging.Log

/**
 * Type converter between enum [ErrorCode] and SQLite.
 */
class ErrorCodeConverter {
    /**
     * Converts SQLite string value into error code enum
     *
     * @param value error code value from the database
     * @return error code enum
     */
    @TypeConverter
    fun toErrorCode(value: String?): ErrorCode? {
        return value?.let {
            try {
                // Parses the exact constant name stored by fromErrorCode, so renaming an ErrorCode
                // entry breaks existing rows.
                ErrorCode.valueOf(it)
            } catch (e: IllegalArgumentException) {
                // Unknown names are logged and become null rather than throwing out of the query.
                Log.e(e, "Error while converting message maestro type '$value'")
                null
            }
        }
    }

    /**
     * Converts error code enum into SQLite string value.
     *
     * @param errorCode error code enum value
     * @return string value for SQLite
     */
    @TypeConverter
    fun fromErrorCode(errorCode: ErrorCode?): String? {
        return errorCode?.name
    }
}
