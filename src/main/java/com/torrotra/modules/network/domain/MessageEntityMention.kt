package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * for "USER_FOLLOW" type entities
 *
 * Fields:
 *
 *  - [start]/[end]: indices of the mention in the message.
 *  - [id]: the user id
 */
@JsonClass(generateAdapter = true)
data class MessageEntityMention(
    @Json(name = "id") val id: String, @Json(name = "prettyName") val prettyName: String,
    @Json(name = "indexStart") override val start: Int,
    @Json(name = "indexEnd") override val end: Int
): MessageEntity(start, end) {

  /**
   * Internal type string. It must equal the "USER_FOLLOW" type named above.
   */
  companion object {
    internal const val TYPE_VALUE = "USER_FOLLOW"
  }

}
