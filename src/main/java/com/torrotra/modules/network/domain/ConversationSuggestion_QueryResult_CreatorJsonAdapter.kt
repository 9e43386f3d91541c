/*
 * Converts a Creator to and from a JSON object whose only key, "userId", feeds the Kotlin property
 * id. Reading walks the object's keys and matches each one against a fixed name table. It keeps
 * the last "userId" string and skips every other key. Writing always emits exactly that one key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationSuggestion_QueryResult_CreatorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationSuggestion.QueryResult.Creator>() {
  /**
   * selectName returns 0 for "userId" and -1 for any other key, so the when branches below must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("ConversationSuggestion.QueryResult.Creator")
      append(')') }

  public override fun fromJson(reader: JsonReader): ConversationSuggestion.QueryResult.Creator {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "userId",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no "userId" key, such as {}, fails here after the loop has finished.
    // {"userId":null} has already failed inside the loop.
    return ConversationSuggestion.QueryResult.Creator(
        id = id ?: throw Util.missingProperty("id", "userId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ConversationSuggestion.QueryResult.Creator?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
