/*
 * Carries one match record read from or written to JSON; every property is nullable and defaults
 * to null, so any key may be missing, and MatchJsonAdapter converts it both ways.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Match(

    @Json(name = "status")
    val status: kotlin.String? = null,

    @Json(name = "policyName")
    val policyName: kotlin.String? = null,

    @Json(name = "encryptedMatchTerm")
    val encryptedMatchTerm: kotlin.String? = null,

    @Json(name = "scopes")
    val scopes: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "offsetStart")
    val offsetStart: kotlin.Int? = null,

    @Json(name = "offsetEnd")
    val offsetEnd: kotlin.Int? = null
) {

}
