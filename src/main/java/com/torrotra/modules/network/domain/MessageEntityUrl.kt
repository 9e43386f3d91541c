/*
 * Models a URL entity in a message, with its shown text, the index span it covers and its expanded
 * URL, serialised through a generated Moshi adapter.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageEntityUrl(

  @Json(name = "text") val text: String,

  @Json(name = "indexStart") override val start: Int,

  @Json(name = "indexEnd") override val end: Int,

  @Json(name = "expandedUrl") val expandedUrl: String

) : MessageEntity(start, end) {

  companion object {
    const val TYPE_VALUE = "URL"
  }

}
