/*
 * Converts a DLPResponsePayload to and from a JSON object with the keys "message" and "status".
 * The nested message goes through whatever adapter Moshi supplies for DLPResponsePayload.Message,
 * and the status goes through Moshi's string adapter. fromJson accepts the keys in any order,
 * records which ones appeared in a bit mask, and then calls either the primary constructor or
 * Kotlin's default-argument constructor.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<DLPResponsePayload>() {
  /**
   * The position of each name here fixes the bit it clears in fromJson: "message" clears bit 0 and
   * "status" clears bit 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "status")

  private val nullableMessageAdapter: JsonAdapter<DLPResponsePayload.Message?> =
      moshi.adapter(DLPResponsePayload.Message::class.java, emptySet(), "message")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload").append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload {
    var message: DLPResponsePayload.Message? = null
    var status: String? = null
    // Starts with all bits set, so any bit still set at the end marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, so both keys were present (possibly as JSON
    // null) and no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return DLPResponsePayload(
        message = message,
        status = status
      )
    } else {
      // For example, {"status":"ok"} leaves mask0 at 0xfffffffd; bit 0 stays set, so the
      // default-argument constructor applies the declared default for message. That constructor is
      // looked up once and then reused.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DLPResponsePayload::class.java.getDeclaredConstructor(DLPResponsePayload.Message::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef = it}
      return localConstructor.newInstance(
          message,
          status,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are written in a fixed order, whichever of them were present when the value was
    // read.
    writer.name("message")
    nullableMessageAdapter.toJson(writer, value_.message)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
