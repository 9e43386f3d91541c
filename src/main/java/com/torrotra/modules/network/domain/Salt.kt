/*
 * Holds a status, a salt and a user name decoded from JSON; any of them may be null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Salt (

    @Json(name = "status")
    val status: String?,
    @Json(name = "salt")
    val salt: String?,
    @Json(name = "userName")
    val username: String?

)
