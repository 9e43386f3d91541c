/*
 * Converts a single WrappedAccountKeyV1 entry to and from JSON with Moshi, using a long adapter
 * and a string adapter taken from the Moshi instance. fromJson accepts the keys in any order and
 * skips unknown keys. Both fields are required and have no defaults, so the object is always built
 * directly, with no mask and no reflection. toJson writes rotationId and then wrappedAccountKey.
 */
package com.torrotra.modules.network.domain.accountkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WrappedAccountKeysV1_WrappedAccountKeyV1JsonAdapter(moshi: Moshi) :
    JsonAdapter<WrappedAccountKeysV1.WrappedAccountKeyV1>() {
  /**
   * The index order here must match the when branches: 0 is rotationId, 1 is wrappedAccountKey.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rotationId",
      "wrappedAccountKey")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "rotationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wrappedAccountKey")

  override fun fromJson(reader: JsonReader): WrappedAccountKeysV1.WrappedAccountKeyV1 {
    var rotationId: Long? = null
    var wrappedAccountKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> rotationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotationId",
            "rotationId", reader)
        1 -> wrappedAccountKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "wrappedAccountKey", "wrappedAccountKey", reader)
      }
    }
    reader.endObject()
    // If a key appears twice, its last value is kept; an absent key throws missingProperty here.
    return WrappedAccountKeysV1.WrappedAccountKeyV1(
        rotationId = rotationId ?: throw Util.missingProperty("rotationId", "rotationId", reader),
        wrappedAccountKey = wrappedAccountKey ?: throw Util.missingProperty("wrappedAccountKey",
            "wrappedAccountKey", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WrappedAccountKeysV1.WrappedAccountKeyV1?) {
    // A null value throws; use nullSafe() to allow writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rotationId")
    longAdapter.toJson(writer, value_.rotationId)
    writer.name("wrappedAccountKey")
    stringAdapter.toJson(writer, value_.wrappedAccountKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {

      append("GeneratedJsonAdapter(").append("WrappedAccountKeysV1.WrappedAccountKeyV1").append(')')
  }
}
