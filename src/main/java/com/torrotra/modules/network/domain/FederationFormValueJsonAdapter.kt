/*
 * Converts FederationFormValue to and from a JSON object using Moshi. fromJson matches each key
 * against a fixed option table and keeps the last string it sees for each field. It skips unknown
 * keys and builds the object only after the whole object has been read, so a missing key or a JSON
 * null fails with a Moshi exception. toJson writes both keys, "id" first and then "name".
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FederationFormValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FederationFormValue>() {
  /**
   * The order of these names sets the branch numbers in fromJson: "id" is 0, "name" is 1 and any
   * other key is -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * Both fields share this one String adapter, even though it is requested under the "id" name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FederationFormValue").append(')')
    }

  override fun fromJson(reader: JsonReader): FederationFormValue {
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present but holds JSON null throws at this point instead of leaving
            // the field unset.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its whole value, however deeply nested, leaves the reader
          // positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value wins. A key that never appears leaves its local null,
    // so {"id":"a"} throws the missing-property error for "name".
    return FederationFormValue(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: FederationFormValue?) {
    // A null value is rejected rather than written as JSON null; a nullSafe() wrapper is needed to
    // allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
