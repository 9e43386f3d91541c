/*
 * Converts WrappedContentKeysV2.Pagination to and from JSON. "cursors" is a required nested object
 * read by the Cursors adapter, and "previous" and "next" are optional strings. fromJson fills
 * local variables while scanning keys and checks required values only after the object ends, so
 * key order in the input does not matter.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
class WrappedContentKeysV2_PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<WrappedContentKeysV2.Pagination>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cursors", "previous", "next")

  private val cursorsAdapter: JsonAdapter<WrappedContentKeysV2.Cursors> =
      moshi.adapter(WrappedContentKeysV2.Cursors::class.java, emptySet(), "cursors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "previous")

  override fun toString(): String {
    return buildString(53) {
  		append("GeneratedJsonAdapter(").append("WrappedContentKeysV2.Pagination").append(')') }
  }

  override fun fromJson(reader: JsonReader): WrappedContentKeysV2.Pagination {
    var cursors: WrappedContentKeysV2.Cursors? = null
    var previous: String? = null
    var next: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cursors = cursorsAdapter.fromJson(reader)
          // A JSON null for "cursors" fails at once, naming both the property and the JSON key,
          // unlike the optional string fields.
          if (cursors == null) {
              throw Util.unexpectedNull("cursors", "cursors", reader)
          }
        }
        // Absent or null "previous" and "next" values leave these fields null.
        1 -> previous = nullableStringAdapter.fromJson(reader)
        2 -> next = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without a "cursors" key, such as {"next":"x"}, fails here after the whole object
    // has been consumed.
    if (cursors == null) {
      throw Util.missingProperty("cursors", "cursors", reader)
    }
    return WrappedContentKeysV2.Pagination(
        cursors = cursors,
        previous = previous,
        next = next
    )
  }

  override fun toJson(writer: JsonWriter, value: WrappedContentKeysV2.Pagination?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cursors")
    cursorsAdapter.toJson(writer, value.cursors)
    writer.name("previous")
    nullableStringAdapter.toJson(writer, value.previous)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
