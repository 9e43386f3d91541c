/*
 * Converts MessageEntityTagData to and from a one-key JSON object, mapping "bbgCompTicker" to
 * ticker and skipping any other key while reading. fromJson fails when the key is absent or holds
 * null, and toJson writes the single key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageEntityTagDataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntityTagData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("bbgCompTicker")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "ticker")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MessageEntityTagData").append(')') }

  override fun fromJson(reader: JsonReader): MessageEntityTagData {
    reader.beginObject()
    var ticker: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, the last value wins.
        0 -> ticker = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "ticker", "bbgCompTicker", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws only here, after endObject, so the whole object has been read before
    // the error.
    return MessageEntityTagData(ticker ?: throw Util.missingProperty("ticker",
        "bbgCompTicker", reader))
  }

  override fun toJson(writer: JsonWriter, value_: MessageEntityTagData?) {
    // Null input throws instead of producing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bbgCompTicker")
    stringAdapter.toJson(writer, value_.ticker)
    writer.endObject()
  }
}
