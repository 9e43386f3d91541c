package com.torrotra.modules.database.converter

import androidx.room.TypeConverter

import com.torrotra.modules.domain.Conversation.FederatedChannel

/**
 * Type converter between list of federated channels and SQLite database
 *
 */
class FederatedChannelTypeConverter {

    /**
     * Converts federated channel list into database string value.
     *
     * @param enumList federated channel list
     * @return string list value for the database
     */
    @TypeConverter
    fun fromFederatedChannelList(enumList: List<FederatedChannel>?): String? {
        // Null stays null; an empty list is stored as an empty string.
        return enumList?.joinToString(",")
    }

    /**
     * Converts SQLite string value from database into federated channel list.
     *
     * @param enumListString string list value from database
     * @return federated channel list value
     */
    @TypeConverter
    fun toFederatedChannelList(enumListString: String?): List<FederatedChannel>? {
        // Splitting an empty string gives one blank item, which fails valueOf, so it reads back as
        // an empty list.
        return enumListString?.split(",")?.mapNotNull {
            return@mapNotNull try {
                FederatedChannel.valueOf(it)
            } catch (exception: IllegalArgumentException) {
                // Unknown names are dropped without logging, so the list can come back shorter
                // than stored.
                null
            }
        }
    }
}
