/*
 * Converts SecureAliases to and from JSON with a single document key, handing the nested object to
 * the Document adapter obtained from Moshi. Decoding records in a bit mask whether document was
 * present, so that the Kotlin default can apply when it was not.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SecureAliasesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecureAliases>() {
  private val options: JsonReader.Options = JsonReader.Options.of("document")

  private val nullableDocumentAdapter: JsonAdapter<SecureAliases.Document?> = moshi.adapter(SecureAliases.Document::class.java,
      emptySet(), "document")

  @Volatile
  private var constructorRef: Constructor<SecureAliases>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SecureAliases").append(')')
  }

  override fun fromJson(reader: JsonReader): SecureAliases {
    var document: SecureAliases.Document? = null
    // Every bit starts set, which means "use the default"; reading document clears bit 0 and turns
    // -1 into -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          document = nullableDocumentAdapter.fromJson(reader)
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
    // A mask of -2 means the only defaulted field was given, so the primary constructor is called
    // directly without reflection.
    if (mask0 == -2) {
      return SecureAliases(
          document = document
      )
    }
    // Otherwise the synthetic defaults constructor is looked up once and cached. It takes the
    // field, the mask and a marker argument, and each set bit makes its field fall back to the
    // default.
    val localConstructor: Constructor<SecureAliases> = this.constructorRef ?:
        SecureAliases::class.java.getDeclaredConstructor(SecureAliases.Document::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        document, 
        mask0, 
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecureAliases?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("document")
    nullableDocumentAdapter.toJson(writer, value_.document)
    writer.endObject()
  }
}
