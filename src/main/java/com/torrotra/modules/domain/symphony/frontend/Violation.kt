/*
 * Holds a violation record that Moshi maps to and from JSON, with four nullable properties that
 * default to null.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Decoded and encoded by ViolationJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class Violation(
        @Json(name = "status")
        val status: String? = null,
        @Json(name = "matches")
        val matches: List<Match>? = null,
        @Json(name = "correlationId")
        val correlationId: String? = null,
        @Json(name = "attributeType")
        val attributeType: String? = null
)
