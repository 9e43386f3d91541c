/*
 * Reads and writes one QueryResult object, whose only known key is results. The list of Result
 * entries is passed to a list adapter obtained from Moshi, one nesting level below the top-level
 * adapter.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConversationSuggestion_QueryResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationSuggestion.QueryResult>() {
  /**
   * selectName returns 0 for the results key and -1 for any other name, which is then skipped
   * together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfResultAdapter:
      JsonAdapter<List<ConversationSuggestion.QueryResult.Result>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      ConversationSuggestion.QueryResult.Result::class.java), emptySet(), "results")

  /**
   * Capacity 56 equals the built string's length: 21 for the prefix, 34 for the dotted class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ConversationSuggestion.QueryResult").append(')')
  }

  override fun fromJson(reader: JsonReader): ConversationSuggestion.QueryResult {
    var results: List<ConversationSuggestion.QueryResult.Result>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> results = nullableListOfResultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace must be consumed here so that the enclosing list reader can move on to the
    // next element.
    reader.endObject()
    return ConversationSuggestion.QueryResult(
        results = results
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationSuggestion.QueryResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfResultAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
