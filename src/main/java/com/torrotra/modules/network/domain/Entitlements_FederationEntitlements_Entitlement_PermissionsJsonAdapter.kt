/*
 * Maps Entitlement.Permissions to and from a JSON object of five boolean flags whose keys, such as
 * "create:contact" or "edit:contact-email", differ from the Kotlin property names. fromJson
 * accepts the keys in any order, rejects explicit nulls, and tracks in mask0 which flags were
 * present. Only when all five appear is the primary constructor called; otherwise a cached
 * reflective constructor lets the class apply its own defaults for the missing ones. toJson writes
 * all five keys in a fixed order, so its output always carries every flag.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Entitlements_FederationEntitlements_Entitlement_PermissionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Entitlements.FederationEntitlements.Entitlement.Permissions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("create:contact", "create:room",
      "enable:phone-calls", "edit:contact", "edit:contact-email")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasCreateContactPermission")

  @Volatile
  private var constructorRef:
      Constructor<Entitlements.FederationEntitlements.Entitlement.Permissions>? = null

  override fun toString(): String = buildString(81) {
      append("GeneratedJsonAdapter(").append("Entitlements.FederationEntitlements.Entitlement.Permissions").append(')')
  }

  override fun fromJson(reader: JsonReader): Entitlements.FederationEntitlements.Entitlement.Permissions {
    // These false starting values are placeholders: for any key left absent, the mask makes the
    // constructor ignore them and use the class's declared default instead.
    var hasCreateContactPermission: Boolean? = false
    var hasCreateRoomPermission: Boolean? = false
    var hasPhoneCallsEnabledPermission: Boolean? = false
    var hasEditContactPermission: Boolean? = false
    var hasEditContactEmailPermission: Boolean? = false
    // Bit i (value 1, 2, 4, 8 or 16) stands for branch i. Starting at -1, every bit is set, and
    // each key that is read clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hasCreateContactPermission = booleanAdapter.fromJson(reader)
          // Null is rejected even though the local is typed Boolean?, which is what later lets the
          // !! conversions succeed.
          if (hasCreateContactPermission == null) {
            throw Util.unexpectedNull("hasCreateContactPermission", "create:contact", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          hasCreateRoomPermission = booleanAdapter.fromJson(reader)
          if (hasCreateRoomPermission == null) {
            throw Util.unexpectedNull("hasCreateRoomPermission", "create:room", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          hasPhoneCallsEnabledPermission = booleanAdapter.fromJson(reader)
          if (hasPhoneCallsEnabledPermission == null) {
            throw Util.unexpectedNull("hasPhoneCallsEnabledPermission", "enable:phone-calls",
                reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          hasEditContactPermission = booleanAdapter.fromJson(reader)
          if (hasEditContactPermission == null) {
            throw Util.unexpectedNull("hasEditContactPermission", "edit:contact", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          hasEditContactEmailPermission = booleanAdapter.fromJson(reader)
          if (hasEditContactEmailPermission == null) {
            throw Util.unexpectedNull("hasEditContactEmailPermission", "edit:contact-email",
                reader)
          }
          mask0 = mask0 and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 31.inv() is -32, the value left once bits 0 to 4 are all cleared, meaning every key was
    // present.
    if (mask0 == 31.inv()) {
      return Entitlements.FederationEntitlements.Entitlement.Permissions(
          hasCreateContactPermission = hasCreateContactPermission!!,
          hasCreateRoomPermission = hasCreateRoomPermission!!,
          hasPhoneCallsEnabledPermission = hasPhoneCallsEnabledPermission!!,
          hasEditContactPermission = hasEditContactPermission!!,
          hasEditContactEmailPermission = hasEditContactEmailPermission!!
      )
    } else {
      // Example: JSON with only "create:room" clears bit 1, giving mask0 = -3. Bits 0, 2, 3 and 4
      // stay set, so those four parameters take their defaults while hasCreateRoomPermission uses
      // the parsed value.
      val localConstructor:
          Constructor<Entitlements.FederationEntitlements.Entitlement.Permissions> =
          this.constructorRef ?:
          Entitlements.FederationEntitlements.Entitlement.Permissions::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // The trailing null fills the marker parameter, which only keeps this constructor's
      // signature distinct from the public one.
      return localConstructor.newInstance(
              hasCreateContactPermission,
              hasCreateRoomPermission,
              hasPhoneCallsEnabledPermission,
              hasEditContactPermission,
              hasEditContactEmailPermission,
              mask0,
              null)
    }
  }

  /**
   * Unlike fromJson, nothing is optional here: each property is a non-null Boolean and is written
   * under its JSON key.
   */
  override fun toJson(writer: JsonWriter, value_: Entitlements.FederationEntitlements.Entitlement.Permissions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("create:contact")
    booleanAdapter.toJson(writer, value_.hasCreateContactPermission)
    writer.name("create:room")
    booleanAdapter.toJson(writer, value_.hasCreateRoomPermission)
    writer.name("enable:phone-calls")
    booleanAdapter.toJson(writer, value_.hasPhoneCallsEnabledPermission)
    writer.name("edit:contact")
    booleanAdapter.toJson(writer, value_.hasEditContactPermission)
    writer.name("edit:contact-email")
    booleanAdapter.toJson(writer, value_.hasEditContactEmailPermission)
    writer.endObject()
  }
}
