/*
 * Maps Entitlements.FederationEntitlements to and from a JSON object. Its "federationError" key
 * feeds the error property, and its "entitlements" key holds an array decoded element by element
 * through the Moshi adapter for Entitlement. Reading accepts the keys in any order and checks the
 * required field only after endObject, while writing emits both keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Entitlements_FederationEntitlementsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Entitlements.FederationEntitlements>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("federationError", "entitlements")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "error")

  /**
   * Parameterized as List<Entitlement>, so Moshi combines its collection adapter with whatever
   * adapter is registered for Entitlement.
   */
  private val listOfEntitlementAdapter:
      JsonAdapter<List<Entitlements.FederationEntitlements.Entitlement>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Entitlements.FederationEntitlements.Entitlement::class.java), emptySet(), "entitlements")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("Entitlements.FederationEntitlements").append(')')
  }

  override fun fromJson(reader: JsonReader): Entitlements.FederationEntitlements {
    var error: String? = null
    var entitlements: List<Entitlements.FederationEntitlements.Entitlement>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Optional: a JSON null and a missing key both leave error null, and no default-argument
        // constructor is needed because both properties are passed explicitly.
        0 -> error = nullableStringAdapter.fromJson(reader)
        // A present but null array fails at once with unexpectedNull, while a missing key is
        // reported later by missingProperty; an empty array is accepted.
        1 -> entitlements = listOfEntitlementAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entitlements", "entitlements", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Entitlements.FederationEntitlements(
        error = error,
        entitlements = entitlements ?: throw Util.missingProperty("entitlements", "entitlements",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Entitlements.FederationEntitlements?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("federationError")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("entitlements")
    listOfEntitlementAdapter.toJson(writer, value_.entitlements)
    writer.endObject()
  }
}
