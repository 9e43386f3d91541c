/*
 * Converts an Entitlement object to and from a JSON object holding the keys "name" and "value",
 * both of which may be null. fromJson records in mask0 which of the two keys it saw. When both
 * were present it calls the constructor directly. Otherwise it calls the constructor found by
 * reflection, cached in constructorRef, so that absent keys take their Kotlin defaults.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_EntitlementJsonAdapter(moshi: Moshi) : JsonAdapter<User.Entitlement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The boxed Boolean type lets "value" be JSON null, unlike the primitive adapter used for
   * Person.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<User.Entitlement>? = null

  /**
   * The capacity of 38 is 21 characters of prefix, plus 16 for the type name, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String =
      buildString(38) {
          append("GeneratedJsonAdapter(")
          append("User.Entitlement")
          append(')')
      }

  override fun fromJson(reader: JsonReader): User.Entitlement {
    var name: String? = null
    var value: Boolean? = null
    // Bit 0x1 tracks "name" and bit 0x2 tracks "value". A bit is cleared when its key is read,
    // even if the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          value = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // -1 with bits 0x1 and 0x2 cleared is -4, meaning both keys appeared. An object like
    // {"name":"x"} leaves -2 and goes through the default-aware constructor instead.
    if (mask0 == -4) {
      return User.Entitlement(name, value)
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          User.Entitlement::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with their defaults. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(name, value, mask0, null)
    }
  }

  /**
   * Both keys are always written, including when their values are null.
   */
  override fun toJson(writer: JsonWriter, value: User.Entitlement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("value")
    nullableBooleanAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
