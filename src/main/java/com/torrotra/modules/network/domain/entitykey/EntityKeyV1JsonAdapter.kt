/*
 * Converts between EntityKeyV1 and a JSON object holding one string field named entityKey, using
 * Moshi's String adapter for the value. fromJson ignores unknown keys, and both directions reject
 * a null or missing entityKey with an exception.
 */
package com.torrotra.modules.network.domain.entitykey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntityKeyV1JsonAdapter(
  moshi: Moshi
) : JsonAdapter<EntityKeyV1>() {
  /**
   * Index 0 of these options matches entityKey in selectName, and any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entityKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EntityKeyV1").append(')')
  }

  public override fun fromJson(reader: JsonReader): EntityKeyV1 {
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "entityKey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This line runs only after the whole object is read, so a missing entityKey throws here
    // instead of inside the loop.
    return EntityKeyV1(
        value__ ?: throw Util.missingProperty("value__", "entityKey", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EntityKeyV1?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityKey")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
