/*
 * Reads and writes the JSON wrapper object whose single "contacts" array becomes a
 * FederationContacts. Each element is decoded by the FederationContact adapter that the Moshi
 * instance supplies. Unknown keys are skipped, and the array must be present and non-null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FederationContactsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FederationContacts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contacts")

  private val listOfFederationContactAdapter: JsonAdapter<List<FederationContact>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FederationContact::class.java),
      emptySet(), "contacts")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FederationContacts").append(')') }

  override fun fromJson(reader: JsonReader): FederationContacts {
    var contacts: List<FederationContact>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for contacts fails at once, while an absent key fails only after the whole
        // object is read, in the constructor call below.
        0 -> {
            contacts = listOfFederationContactAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("contacts", "contacts", reader)
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FederationContacts(
        contacts = contacts ?: throw Util.missingProperty("contacts", "contacts", reader)
    )
  }

  /**
   * A null value is rejected rather than written, so the output always holds one "contacts" array.
   */
  override fun toJson(writer: JsonWriter, value_: FederationContacts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contacts")
    listOfFederationContactAdapter.toJson(writer, value_.contacts)
    writer.endObject()
  }
}
