/*
 * Converts MessageContextualSearchResult.QueryResult to and from JSON, reading only the
 * "socialMessages" array and delegating each element to the SocialMessages adapter that Moshi
 * resolves for the list type. If the key is missing, the result holds a null list. If it repeats,
 * the later value replaces the earlier one. Writing a null QueryResult throws, while a QueryResult
 * whose list is null is written with the key present.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MessageContextualSearchResult_QueryResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageContextualSearchResult.QueryResult>() {
  /**
   * Matched names are reported by position, so "socialMessages" is 0 and anything unmatched is -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("socialMessages")

  private val nullableListOfSocialMessagesAdapter: JsonAdapter<List<MessageContextualSearchResult.SocialMessages>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      MessageContextualSearchResult.SocialMessages::class.java), emptySet(),
      "socialMessages")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("MessageContextualSearchResult.QueryResult")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): MessageContextualSearchResult.QueryResult {
    var socialMessages: List<MessageContextualSearchResult.SocialMessages>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> socialMessages = nullableListOfSocialMessagesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessageContextualSearchResult.QueryResult(
        socialMessages = socialMessages
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageContextualSearchResult.QueryResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("socialMessages")
    nullableListOfSocialMessagesAdapter.toJson(writer, value_.socialMessages)
    writer.endObject()
  }
}
