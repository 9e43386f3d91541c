/*
 * Holds a user record that Moshi maps to and from JSON. Every property is nullable and defaults to
 * null.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with UserJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class User(
        @Json(name = "company")
        val company: String? = null,
        @Json(name = "id")
        val id: String? = null,
        @Json(name = "image")
        val image: String? = null,
        @Json(name = "isCrossPod")
        val isCrossPod: Boolean? = null,
        @Json(name = "presence")
        val presence: String? = null,
        @Json(name = "prettyName")
        val prettyName: String? = null,
        @Json(name = "title")
        val title: String? = null
)
