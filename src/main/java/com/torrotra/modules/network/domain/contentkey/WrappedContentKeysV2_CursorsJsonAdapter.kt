/*
 * Converts WrappedContentKeysV2.Cursors to and from a JSON object with optional "before" and
 * "after" strings, both handled by one nullable string adapter. When reading, unknown keys are
 * skipped, a missing key and a null value both leave that cursor null, and if a key repeats, its
 * last value wins.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION")
class WrappedContentKeysV2_CursorsJsonAdapter(moshi: Moshi) : JsonAdapter<WrappedContentKeysV2.Cursors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("before", "after")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "before")

  override fun toString(): String {
    return buildString(50) {
  		append("GeneratedJsonAdapter(").append("WrappedContentKeysV2.Cursors").append(')') }
  }

  override fun fromJson(reader: JsonReader): WrappedContentKeysV2.Cursors {
    var before: String? = null
    var after: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> before = nullableStringAdapter.fromJson(reader)
        1 -> after = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WrappedContentKeysV2.Cursors(
        before = before,
        after = after
    )
  }

  /**
   * Both keys are always named on output, even when their values are null.
   */
  override fun toJson(writer: JsonWriter, value: WrappedContentKeysV2.Cursors?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("before")
    nullableStringAdapter.toJson(writer, value.before)
    writer.name("after")
    nullableStringAdapter.toJson(writer, value.after)
    writer.endObject()
  }
}
