package com.torrotra.modules.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.domain.Message
import com.torrotra.modules.logging.Log

/**
 * Type converter between enum [Message.Quote.Type] and database.
 */
class MessageQuoteTypeConverter {

    /**
     * Converts SQLite string value into message quote type enum
     *
     * @param value message quote type value from the database
     * @return message quote type enum
     */
    @TypeConverter
    fun toMessageQuoteType(value: String?): Message.Quote.Type? {
        // Null passes through; a non-null value must be the exact constant name written by
        // fromMessageQuoteType.
        return value?.let {
            try {
                Message.Quote.Type.valueOf(it)
            } catch (e: IllegalArgumentException) {
                // Unknown names are logged and read as null instead of failing the query.
                Log.e(e, "Error while converting message custom entity type '$value'")
                null
            }
        }
    }

    /**
     * Converts message quote type enum into SQLite string value.
     *
     * @param type message quote type enum value
     * @return string value for SQLite
     */
    @TypeConverter
    fun fromMessageQuoteType(type: Message.Quote.Type?): String? {
        return type?.name
    }

}
