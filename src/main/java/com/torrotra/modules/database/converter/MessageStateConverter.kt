package com.torrotra.modules.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.logging.Log

/**
 * Type converter between enum [MessageState.State] and SQLite database
 *
 */
class MessageStateConverter {
    /**
     * Converts SQLite string value into message state enum
     *
     * @param value message state value from the database
     * @return message state enum
     */
    @TypeConverter
    fun toMessageState(value: String?): MessageState.State? {
        return value?.let {
            try {
                // Requires the exact, case-sensitive name stored by fromMessageState, so renaming
                // a State constant breaks existing rows.
                MessageState.State.valueOf(it)
            } catch (e: IllegalArgumentException) {
                // Such rows are logged and read as null rather than throwing.
                Log.e(e, "Error while converting message state '$value'")
                null
            }
        }
    }

    /**
     * Converts message state enum into SQLite string value.
     *
     * @param state message state enum value
     * @return string value for SQLite
     */
    @TypeConverter
    fun fromMessageState(state: MessageState.State?): String? {
        return state?.name
    }
}
