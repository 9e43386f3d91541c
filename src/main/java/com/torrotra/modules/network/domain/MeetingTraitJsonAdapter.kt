/*
 * Converts MeetingTrait to and from a JSON object whose only known key, entitlements, holds the
 * entitlementType property. Unknown keys are skipped. A null value or a missing key throws a
 * JsonDataException that names both the property and the JSON key. No defaults constructor is
 * involved, because the field is required.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeetingTraitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingTrait>() {
  /**
   * The JSON name differs from the Kotlin property, so this option and the name written in toJson
   * must both stay entitlements.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entitlements")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "entitlementType")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MeetingTrait").append(')')
    }

  override fun fromJson(reader: JsonReader): MeetingTrait {
    var entitlementType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A present null fails here with unexpectedNull, while a missing key fails after the loop
        // with missingProperty.
        0 -> entitlementType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("entitlementType", "entitlements", reader)
      }
    }
    reader.endObject()
    return MeetingTrait(entitlementType ?: throw Util.missingProperty("entitlementType",
        "entitlements", reader))
  }

  override fun toJson(writer: JsonWriter, `value`: MeetingTrait?) {
    // A null value throws rather than writing JSON null; use nullSafe() when null must be
    // supported.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entitlements")
    stringAdapter.toJson(writer, value.entitlementType)
    writer.endObject()
  }
}
