/*
 * Maps a single federation Entitlement to and from a JSON object with the keys "name",
 * "isUserEntitled", "permissions" and "phone", handing the nested permissions and phone objects to
 * the adapters Moshi returns for their classes. fromJson collects each value into a nullable
 * local, accepting keys in any order, then builds the Entitlement in one constructor call. toJson
 * writes the four keys in the order of the options list. Three fields are required and phone is
 * optional, and every constructor parameter is always passed, so no default-argument path exists.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Entitlements_FederationEntitlements_EntitlementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Entitlements.FederationEntitlements.Entitlement>() {
  /**
   * selectName returns the index into this list, so the order here fixes the branch numbers 0 to 3
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "isUserEntitled",
      "permissions", "phone")

  /**
   * The JSON key "name" is stored in externalNetworkName and written back under "name".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "externalNetworkName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isUserEntitled")

  private val permissionsAdapter: JsonAdapter<Entitlements.FederationEntitlements.Entitlement.Permissions>
      = moshi.adapter(Entitlements.FederationEntitlements.Entitlement.Permissions::class.java,
      emptySet(), "permissions")

  private val nullablePhoneAdapter:
      JsonAdapter<Entitlements.FederationEntitlements.Entitlement.Phone?> =
      moshi.adapter(Entitlements.FederationEntitlements.Entitlement.Phone::class.java, emptySet(),
      "phone")

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("Entitlements.FederationEntitlements.Entitlement").append(')')
  }

  override fun fromJson(reader: JsonReader): Entitlements.FederationEntitlements.Entitlement {
    var externalNetworkName: String? = null
    var isUserEntitled: Boolean? = null
    var permissions: Entitlements.FederationEntitlements.Entitlement.Permissions? = null
    var phone: Entitlements.FederationEntitlements.Entitlement.Phone? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For the three required fields, a JSON null throws unexpectedNull at once, naming both
        // the property and the JSON key.
        0 -> externalNetworkName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("externalNetworkName", "name", reader)
        1 -> isUserEntitled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isUserEntitled", "isUserEntitled", reader)
        2 -> permissions = permissionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("permissions", "permissions", reader)
        // phone may be null or absent, and in either case the Entitlement gets null.
        3 -> phone = nullablePhoneAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen leave their locals null, so each missing required field throws
    // missingProperty here. For example, an object with only "name" and "phone" fails on
    // isUserEntitled.
    return Entitlements.FederationEntitlements.Entitlement(
        externalNetworkName = externalNetworkName ?: throw Util.missingProperty("externalNetworkName",
            "name", reader),
        isUserEntitled = isUserEntitled ?: throw Util.missingProperty("isUserEntitled",
            "isUserEntitled", reader),
        permissions = permissions ?: throw Util.missingProperty("permissions", "permissions", reader),
        phone = phone
    )
  }

  override fun toJson(writer: JsonWriter, value_: Entitlements.FederationEntitlements.Entitlement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.externalNetworkName)
    writer.name("isUserEntitled")
    booleanAdapter.toJson(writer, value_.isUserEntitled)
    writer.name("permissions")
    permissionsAdapter.toJson(writer, value_.permissions)
    writer.name("phone")
    nullablePhoneAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
