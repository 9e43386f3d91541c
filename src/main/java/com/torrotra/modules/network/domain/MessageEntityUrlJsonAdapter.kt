/*
 * Converts a MessageEntityUrl to and from a JSON object with the keys text, indexStart, indexEnd
 * and expandedUrl. fromJson matches keys against a fixed option table, stores each value in a
 * nullable local, and builds the object once the JSON object has ended. All four fields are
 * required, and an explicit null on any of them throws. toJson writes every key in the same fixed
 * order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageEntityUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageEntityUrl>() {
  /**
   * The name order sets the selectName indexes 0 to 3 that the when below uses, so the two must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "indexStart", "indexEnd",
      "expandedUrl")

  /**
   * This single String adapter reads and writes both text and expandedUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "start")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(MessageEntityUrl)") }

  override fun fromJson(reader: JsonReader): MessageEntityUrl {
    var text: String? = null
    var start: Int? = null
    var end: Int? = null
    var expandedUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key is repeated, the last value read wins.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        1 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "indexStart",
            reader)
        2 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "indexEnd", reader)
        3 -> expandedUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expandedUrl",
            "expandedUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent required key throws here. For example, {"text":"a","indexStart":0,"indexEnd":1}
    // fails for expandedUrl.
    return MessageEntityUrl(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        start = start ?: throw Util.missingProperty("start", "indexStart", reader),
        end = end ?: throw Util.missingProperty("end", "indexEnd", reader),
        expandedUrl = expandedUrl ?: throw Util.missingProperty("expandedUrl", "expandedUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageEntityUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("indexStart")
    intAdapter.toJson(writer, value_.start)
    writer.name("indexEnd")
    intAdapter.toJson(writer, value_.end)
    writer.name("expandedUrl")
    stringAdapter.toJson(writer, value_.expandedUrl)
    writer.endObject()
  }
}
