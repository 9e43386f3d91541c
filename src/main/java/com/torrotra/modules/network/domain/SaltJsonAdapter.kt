/*
 * Converts Salt to and from a JSON object with the keys status, salt and userName, reading and
 * writing every value through one nullable String adapter taken from the given Moshi. Decoding
 * walks the object once and matches each key against a prebuilt options table. It skips keys it
 * does not know and builds Salt from whatever values it found. Encoding writes the three keys in a
 * fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SaltJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Salt>() {
  /**
   * The order here fixes the indices that selectName returns: status is 0, salt is 1 and userName
   * is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "salt", "userName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Salt").append(')')
  }

  override fun fromJson(reader: JsonReader): Salt {
    // A key absent from the input leaves its field null, and a repeated key keeps its last value.
    var status: String? = null
    var salt: String? = null
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        1 -> salt = nullableStringAdapter.fromJson(reader)
        2 -> username = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Salt(
        status = status,
        salt = salt,
        username = username
    )
  }

  override fun toJson(writer: JsonWriter, value_: Salt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("salt")
    nullableStringAdapter.toJson(writer, value_.salt)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }
}
