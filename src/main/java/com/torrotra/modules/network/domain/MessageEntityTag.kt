package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * for "KEYWORD" type entities
 *
 * Fields:
 *
 * - [start]/[end]: indices of the tag in the message.
 * - [text]: the tag text
 * - [data]: optional extra data, such as the ticker
 */
@JsonClass(generateAdapter = true)
data class MessageEntityTag(
    @Json(name = "text") val text: String,
    @Json(name = "indexStart") override val start: Int,
    @Json(name = "indexEnd") override val end: Int,
    @Json(name = "data") val data: MessageEntityTagData?
) : MessageEntity(start, end) {

  /**
   * Internal type string. It must equal the "KEYWORD" type in the doc comment.
   */
  companion object {
    internal const val TYPE_VALUE = "KEYWORD"
  }

}
