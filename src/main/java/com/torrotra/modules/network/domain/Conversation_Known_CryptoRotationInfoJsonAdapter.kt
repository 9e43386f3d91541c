/*
 * Converts a CryptoRotationInfo to and from a JSON object with one optional number key,
 * "acceptedRotationId". Reading skips every other key and never fails for a missing or null value.
 * So {} and {"acceptedRotationId":null} both give acceptedRotationId = null, while
 * {"acceptedRotationId":7} gives 7.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Conversation_Known_CryptoRotationInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Conversation.Known.CryptoRotationInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("acceptedRotationId")

  /**
   * The adapter is looked up with the boxed Long type, so a JSON null is accepted and read as
   * null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "acceptedRotationId")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("Conversation.Known.CryptoRotationInfo")
      append(')') }

  public override
      fun fromJson(reader: JsonReader): Conversation.Known.CryptoRotationInfo {
    var acceptedRotationId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          acceptedRotationId = nullableLongAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Conversation.Known.CryptoRotationInfo(
        acceptedRotationId = acceptedRotationId
    )
  }

  /**
   * The key is always written, and how a null value is emitted follows the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter,
      value_: Conversation.Known.CryptoRotationInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acceptedRotationId")
    nullableLongAdapter.toJson(writer, value_.acceptedRotationId)
    writer.endObject()
  }
}
