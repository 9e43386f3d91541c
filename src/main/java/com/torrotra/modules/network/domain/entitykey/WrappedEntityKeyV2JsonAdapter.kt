/*
 * Reads and writes WrappedEntityKeyV2 as a JSON object with keys userId, rotationId and wek. The
 * two longs go through Moshi's primitive long adapter, and the ciphertext goes through whatever
 * adapter Moshi supplies for PackagedCiphertextV4. fromJson collects each field into a nullable
 * local, skips unknown keys, then builds the object once the closing brace is read. toJson writes
 * the fields in a fixed order.
 */
package com.torrotra.modules.network.domain.entitykey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV4

public class WrappedEntityKeyV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<WrappedEntityKeyV2>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, so the order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "rotationId", "wek")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userId")

  private val packagedCiphertextV4Adapter: JsonAdapter<PackagedCiphertextV4> =
      moshi.adapter(PackagedCiphertextV4::class.java, emptySet(), "wrappedEntityKey")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WrappedEntityKeyV2").append(')')
  }

  public override fun fromJson(reader: JsonReader): WrappedEntityKeyV2 {
    var userId: Long? = null
    var rotationId: Long? = null
    var wrappedEntityKey: PackagedCiphertextV4? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once, while a key seen twice keeps the
        // last value read.
        0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> rotationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotationId",
            "rotationId",
            reader)
        2 -> wrappedEntityKey = packagedCiphertextV4Adapter.fromJson(reader) ?:
            throw Util.unexpectedNull("wrappedEntityKey", "wek", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only userId and wek passes the userId check and then fails on
    // rotationId with a missing-property error.
    return WrappedEntityKeyV2(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        rotationId = rotationId ?: throw Util.missingProperty("rotationId", "rotationId", reader),
        wrappedEntityKey = wrappedEntityKey ?: throw Util.missingProperty("wrappedEntityKey", "wek",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WrappedEntityKeyV2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    longAdapter.toJson(writer, value_.userId)
    writer.name("rotationId")
    longAdapter.toJson(writer, value_.rotationId)
    writer.name("wek")
    packagedCiphertextV4Adapter.toJson(writer, value_.wrappedEntityKey)
    writer.endObject()
  }
}
