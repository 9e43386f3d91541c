/*
 * Lets Room store FederationExternalNetwork columns as integers and read them back.
 */
package com.torrotra.modules.entitlement.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

internal class FederationExternalNetworkTypeConverter {

    /**
     * Searches the values linearly by intValue; a null or unknown integer yields null rather than
     * an error.
     */
    @TypeConverter
    fun toFederationExternalNetwork(value: Int?) =
        FederationExternalNetwork.values().find { it.intValue == value }

    @TypeConverter
    fun fromFederationExternalNetwork(type: FederationExternalNetwork?) =
        type?.intValue
}
