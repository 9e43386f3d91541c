/*
 * Reads and writes the top-level ConversationSuggestion object, whose only known key is
 * queryResults. The list itself is handed to a list adapter obtained from the Moshi instance,
 * which handles each QueryResult element in turn.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConversationSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationSuggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("queryResults")

  private val nullableListOfQueryResultAdapter: JsonAdapter<List<ConversationSuggestion.QueryResult>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      ConversationSuggestion.QueryResult::class.java), emptySet(), "queryResults")

  /**
   * Capacity 44 is the exact length of the built string: 21 for the prefix, 22 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ConversationSuggestion").append(')')
  }

  override fun fromJson(reader: JsonReader): ConversationSuggestion {
    // Stays null if the key is absent; if the key repeats, the last value wins because each match
    // overwrites it.
    var queryResults: List<ConversationSuggestion.QueryResult>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> queryResults = nullableListOfQueryResultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationSuggestion(
        queryResults = queryResults
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is always written, even when queryResults is null, and the delegate list adapter
    // decides how that null is written.
    writer.name("queryResults")
    nullableListOfQueryResultAdapter.toJson(writer, value_.queryResults)
    writer.endObject()
  }
}
