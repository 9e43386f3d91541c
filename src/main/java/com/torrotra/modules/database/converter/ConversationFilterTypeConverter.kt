package com.torrotra.modules.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.logging.Log

/**
 * Type converter between enum [ConversationFilter.Type] and database.
 */
class ConversationFilterTypeConverter {
    /**
     * Converts SQLite string value into conversation filter type enum
     *
     * @param value conversation filter type value from the database
     * @return conversation filter type enum
     */
    @TypeConverter
    fun toConversationFilterType(value: String?): ConversationFilter.Type? {
        // Null stays null without logging.
        return value?.let {
            try {
                // valueOf needs the exact, case-sensitive constant name written by
                // fromConversationFilterType.
                ConversationFilter.Type.valueOf(it)
            } catch (e: IllegalArgumentException) {
                // An unknown stored name is logged and read as null instead of failing the whole
                // query.
                Log.e(e, "Error while converting conversation filter type '$value'")
                null
            }
        }
    }

    /**
     * Converts conversation filter type enum into SQLite string value.
     *
     * @param conversationFilterType conversation filter type enum value
     * @return string value for SQLite
     */
    @TypeConverter
    fun fromConversationFilterType(conversationFilterType: ConversationFilter.Type?): String? {
        return conversationFilterType?.name
    }
}
