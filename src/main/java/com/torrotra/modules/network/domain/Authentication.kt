/*
 * Holds an authentication response read from JSON, mapping each wire name such as keymanagerUrl or
 * authenticationType to a nullable property, so any absent key becomes null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authentication(
    @Json(name = "status")
    val status: String?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "redirectUrl")
    val redirectUrl: String?,
    @Json(name = "keymanagerUrl")
    val keyManagerUrl: String?,
    @Json(name = "authenticationType")
    val type: String?,
    @Json(name = "ssoDisabledForMobile")
    val hasSsoDisabledForMobile: Boolean?
)
