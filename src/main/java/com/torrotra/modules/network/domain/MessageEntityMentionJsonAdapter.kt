/*
 * Converts MessageEntityMention to and from a JSON object with "id", "prettyName", "indexStart"
 * and "indexEnd" keys, using one String adapter for the first two and one Int adapter for the
 * indices. fromJson collects values into nullable locals in whatever order the keys arrive and
 * builds the mention only after the object closes. toJson writes the four keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageEntityMentionJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntityMention>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "prettyName", "indexStart", "indexEnd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "start")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MessageEntityMention").append(')') }

  override fun fromJson(reader: JsonReader): MessageEntityMention {
    reader.beginObject()
    var id: String? = null
    var prettyName: String? = null
    var start: Int? = null
    var end: Int? = null
    while (reader.hasNext()) {
      // selectName matches by position in options, so index 2 is "indexStart"; reordering options
      // means renumbering these branches.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> prettyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prettyName",
            "prettyName", reader)
        // A JSON null throws unexpectedNull here, while a key that never appears is caught later
        // by missingProperty.
        2 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "indexStart", reader)
        3 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end",
            "indexEnd", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four keys are required; if a key repeats, the last value read is the one used.
    return MessageEntityMention(
        id ?: throw Util.missingProperty("id", "id", reader),
        prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader),
        start ?: throw Util.missingProperty("start", "indexStart", reader),
        end ?: throw Util.missingProperty("end", "indexEnd", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageEntityMention?) {
    // Null input is rejected rather than written out as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("prettyName")
    stringAdapter.toJson(writer, value_.prettyName)
    writer.name("indexStart")
    intAdapter.toJson(writer, value_.start)
    writer.name("indexEnd")
    intAdapter.toJson(writer, value_.end)
    writer.endObject()
  }
}
