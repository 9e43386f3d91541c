/*
 * Carries an error payload with name, version, message, status and a list of Violation entries;
 * every property is nullable and defaults to null, so any key may be absent.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfanityError(

    @Json(name = "name")
    val name: kotlin.String? = null,

    @Json(name = "version")
    val version: kotlin.Int? = null,

    @Json(name = "message")
    val message: kotlin.String? = null,

    @Json(name = "status")
    val status: kotlin.String? = null,

    @Json(name = "violations")
    val violations: kotlin.collections.List<Violation>? = null
) {

}
