package com.torrotra.modules.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.domain.Message
import com.torrotra.modules.logging.Log

/**
 * Type converter between enum [Message.Type] and database.
 */
class MessageTypeConverter {

    /**
     * Converts SQLite string value into message type enum
     *
     * @param value message type value from the database
     * @return message type enum
     */
    @TypeConverter
    fun toMessageType(value: String?): Message.Type? {
        return value?.let {
            try {
                // Matches the exact constant name written by fromMessageType; null input never
                // reaches here.
                Message.Type.valueOf(it)
            } catch (e: IllegalArgumentException) {
                // An unknown name is logged and becomes null, so the read does not throw.
                Log.e(e, "Error while converting message type '$value'")
                null
            }
        }
    }

    /**
     * Converts message type enum into SQLite string value.
     *
     * @param type message type enum value
     * @return string value for SQLite
     */
    @TypeConverter
    fun fromMessageType(type: Message.Type?): String? {
        return type?.name
    }

}
