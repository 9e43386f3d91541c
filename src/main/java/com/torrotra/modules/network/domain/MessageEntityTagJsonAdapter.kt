/*
 * Converts a MessageEntityTag to and from a JSON object with the keys text, indexStart, indexEnd
 * and data. fromJson matches each key against a fixed option table, keeps each value in a nullable
 * local, and builds the object only after the whole JSON object has been read. toJson writes all
 * four keys in a fixed order. The field adapters come from the Moshi instance once, at
 * construction, and are reused on every call.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageEntityTagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageEntityTag>() {
  /**
   * The order of these names sets the index that selectName returns (0 text, 1 indexStart, 2
   * indexEnd, 3 data), so reordering them means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "indexStart", "indexEnd",
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")
  /**
   * One Int adapter serves both indexStart and indexEnd.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "start")
  private val dataAdapter: JsonAdapter<MessageEntityTagData> =
      moshi.adapter(MessageEntityTagData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(MessageEntityTag)") }

  override fun fromJson(reader: JsonReader): MessageEntityTag {
    var text: String? = null
    var start: Int? = null
    var end: Int? = null
    var data: MessageEntityTagData? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for text throws here, while an absent key is caught after the
        // loop.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        1 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "indexStart",
            reader)
        2 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "indexEnd", reader)
        // data may be null or absent without error; the field is then left null.
        3 -> data = dataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // text, start and end are required, so {"text":"x","indexStart":0} fails here with a
    // missing-property error for indexEnd.
    return MessageEntityTag(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        start = start ?: throw Util.missingProperty("start", "indexStart", reader),
        end = end ?: throw Util.missingProperty("end", "indexEnd", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageEntityTag?) {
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
    // The data key is written even when the value is null, and dataAdapter decides how that null
    // is encoded.
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
