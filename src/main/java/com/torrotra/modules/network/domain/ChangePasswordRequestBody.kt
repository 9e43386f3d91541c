/*
 * Defines the JSON request body for a password change: one "data" object carrying an old hash, two
 * salts and two new hashes, with each Kotlin name mapped to a shorter wire key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequestBody(@Json(name = "data") val data: Data) {

    @JsonClass(generateAdapter = true)
    data class Data(

            @Json(name = "oldHPassword")
            val oldPasswordHash: String,

            @Json(name = "salt")
            val podSalt: String,

            @Json(name = "newHPassword")
            val podNewPasswordHash: String,

            @Json(name = "kSalt")
            val keyManagerSalt: String,

            @Json(name = "newKhPassword")
            val keyManagerNewPasswordHash: String)
}
