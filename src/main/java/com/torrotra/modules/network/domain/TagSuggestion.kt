/*
 * Tag-suggestion response whose JSON results array maps to the encryptedTags string list.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagSuggestion(
    @Json(name = "results") val encryptedTags: List<String>
)
