/*
 * Describes a file attachment as read from and written to JSON. Every property is nullable and
 * defaults to null, so any key may be absent, and Image holds the value under the JSON key "600"
 * as large, nested under "images".
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attachment(
    @Json(name = "fileId")
    val id: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "contentType")
    val contentType: String? = null,
    @Json(name = "sizeInBytes")
    val sizeInBytes: Long? = null,
    @Json(name = "images")
    val image: Image? = null,
    @Json(name = "height")
    val height: Int? = null,
    @Json(name = "width")
    val width: Int? = null,
    @Json(name = "encrypted")
    val isEncrypted: Boolean? = null,
    @Json(name = "blocked")
    val isBlocked: Boolean? = null
) {
    @JsonClass(generateAdapter = true)
    data class Image(
        @Json(name = "600")
        val large: String? = null
    )
}
