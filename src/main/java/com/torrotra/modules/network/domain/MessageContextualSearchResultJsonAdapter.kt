/*
 * Converts MessageContextualSearchResult to and from JSON through Moshi, handling only the
 * "queryResults" key and handing its array to a list adapter for QueryResult that is built from
 * the Moshi instance passed to the constructor. Reading walks every key of the object, keeps the
 * last "queryResults" value seen and skips all others. Writing emits that one key even when the
 * list is null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MessageContextualSearchResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageContextualSearchResult>() {
  /**
   * Index 0 returned by selectName below means "queryResults", so a new name added here needs a
   * matching branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("queryResults")

  private val nullableListOfQueryResultAdapter: JsonAdapter<List<MessageContextualSearchResult.QueryResult>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, MessageContextualSearchResult.QueryResult::class.java),
      emptySet(), "queryResults")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MessageContextualSearchResult").append(')')
    }

  override fun fromJson(reader: JsonReader): MessageContextualSearchResult {
    var queryResults: List<MessageContextualSearchResult.QueryResult>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null or an absent key leaves the nullable list as null instead of failing.
        0 -> queryResults = nullableListOfQueryResultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessageContextualSearchResult(
        queryResults = queryResults
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageContextualSearchResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryResults")
    nullableListOfQueryResultAdapter.toJson(writer, value_.queryResults)
    writer.endObject()
  }
}
