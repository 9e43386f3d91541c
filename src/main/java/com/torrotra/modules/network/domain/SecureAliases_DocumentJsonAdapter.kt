/*
 * Converts SecureAliases.Document to and from JSON with the keys streams and users, both handled
 * by one adapter for maps from String to SecureAlias. Decoding clears one mask bit for each key it
 * sees. It then picks between the primary constructor and the cached defaults constructor, so that
 * missing keys take their Kotlin defaults. Encoding names both keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SecureAliases_DocumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecureAliases.Document>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streams", "users")

  private val nullableMapOfStringSecureAliasAdapter: JsonAdapter<Map<String, SecureAliases.SecureAlias>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      SecureAliases.SecureAlias::class.java), emptySet(), "streams")

  @Volatile
  private var constructorRef: Constructor<SecureAliases.Document>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SecureAliases.Document").append(')')
  }

  override fun fromJson(reader: JsonReader): SecureAliases.Document {
    var streams: Map<String, SecureAliases.SecureAlias>? = null
    var users: Map<String, SecureAliases.SecureAlias>? = null
    // Bit 0 tracks streams and bit 1 tracks users; a bit that is still set means its field was not
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          streams = nullableMapOfStringSecureAliasAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          users = nullableMapOfStringSecureAliasAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both bits cleared, -1 loses 1 and 2 and becomes -4. If only streams was present, the
    // mask stays -2 and decoding takes the reflective path, where users gets its default.
    if (mask0 == -4) {
      return SecureAliases.Document(
          streams = streams,
          users = users
      )
    }
    // Concurrent first calls may each resolve the constructor before one is stored; the volatile
    // field makes the stored reference visible to other threads.
    val localConstructor: Constructor<SecureAliases.Document> = this.constructorRef ?:
        SecureAliases.Document::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
        }
    return localConstructor.newInstance(
        streams, 
        users, 
        mask0, 
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecureAliases.Document?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streams")
    nullableMapOfStringSecureAliasAdapter.toJson(writer, value_.streams)
    writer.name("users")
    nullableMapOfStringSecureAliasAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
