/*
 * Converts SecureAliases.SecureAlias to and from a JSON object whose single secureAlias key feeds
 * the value property through a nullable String adapter. Decoding uses a mask: a fully populated
 * object goes through the primary constructor, and otherwise the cached synthetic constructor
 * applies the default.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SecureAliases_SecureAliasJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecureAliases.SecureAlias>() {
  /**
   * The JSON key is secureAlias while the Kotlin property is value, so selectName index 0 fills
   * value_.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("secureAlias")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<SecureAliases.SecureAlias>? = null

  /**
   * The capacity 47 is the exact length of the result: 21 characters of prefix, 25 of type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SecureAliases.SecureAlias").append(')')
  }

  override fun fromJson(reader: JsonReader): SecureAliases.SecureAlias {
    var value_: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 is -1 with bit 0 cleared, meaning secureAlias was present even if its value was
    // null.
    if (mask0 == -2) {
      return SecureAliases.SecureAlias(
          value = value_
      )
    }
    val localConstructor: Constructor<SecureAliases.SecureAlias> = this.constructorRef ?:
        SecureAliases.SecureAlias::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        value_, 
        mask0, 
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecureAliases.SecureAlias?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("secureAlias")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
