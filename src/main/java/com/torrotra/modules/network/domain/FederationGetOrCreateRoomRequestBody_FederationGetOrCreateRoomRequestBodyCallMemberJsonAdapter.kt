/*
 * Converts a single call member to and from JSON with the keys "phoneNumber" and "channel".
 * fromJson walks the object, sends known keys to a shared String adapter and discards all others.
 * It builds the member only after endObject, so both keys must be present and non-null. toJson
 * writes phoneNumber first, then channel, and rejects a null member.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FederationGetOrCreateRoomRequestBody_FederationGetOrCreateRoomRequestBodyCallMemberJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember>() {
  /**
   * Each name's position here is the value selectName returns: "phoneNumber" is 0, "channel" is 1
   * and any unmatched key is -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "channel")

  /**
   * One String adapter serves both fields, although it is requested under the "phoneNumber" name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  override fun toString(): String = buildString(105) {
      append("GeneratedJsonAdapter(").append("FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember").append(')')
    }

  override fun fromJson(reader: JsonReader):
      FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember {
    var phoneNumber: String? = null
    var channel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // JSON null throws unexpectedNull with the key name right away, rather than falling
            // through to the missing-property check.
            phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
                "phoneNumber", reader)
        }
        1 -> {
            channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
                "channel", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched keys are dropped together with their values, so extra fields from the other
          // side do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"channel":"c","x":1}, x is skipped and phoneNumber stays null, so missingProperty is
    // thrown for "phoneNumber".
    return FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember(
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
        )
  }

  override fun toJson(writer: JsonWriter,
      value_: FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember?) {
    // A null member cannot be written as JSON null here; it must be wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.endObject()
  }
}
