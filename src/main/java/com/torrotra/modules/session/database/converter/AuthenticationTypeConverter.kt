/*
 * Room type converter that stores an AuthenticationType as its constant name in a text column and
 * parses that name back into the enum.
 */
package com.torrotra.modules.session.database.converter

import androidx.room.TypeConverter
import com.torrotra.modules.logging.Log
import com.torrotra.modules.session.domain.AuthenticationType

class AuthenticationTypeConverter {

    @TypeConverter
    fun toAuthenticationType(value: String?): AuthenticationType? {
        return value?.let {
            // A stored name that matches no constant is logged and read back as null instead of
            // failing the query.
            try {
                enumValueOf<AuthenticationType>(it)
            } catch (e: IllegalArgumentException) {
                Log.e(e, "Error while converting conversation type '$it'")
                null
            }
        }
    }

    @TypeConverter
    fun fromAuthenticationType(authenticationType: AuthenticationType?): String? {
        return authenticationType?.name
    }
}
