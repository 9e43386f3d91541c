/*
 * Reads and writes WrappedContentKeysMultipleRequestBody as a JSON object holding a single "data"
 * array, and hands each element to the adapter Moshi provides for WrappedContentKeyId. When "data"
 * is absent, fromJson leaves mask bit 0 set and builds the value through the cached synthetic
 * constructor, so the declared empty-list default applies.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WrappedContentKeysMultipleRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<WrappedContentKeysMultipleRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfWrappedContentKeyIdAdapter: JsonAdapter<List<WrappedContentKeysMultipleRequestBody.WrappedContentKeyId>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WrappedContentKeysMultipleRequestBody.WrappedContentKeyId::class.java), emptySet(),
      "wrappedContentKeyIds")

  @Volatile
  private var constructorRef: Constructor<WrappedContentKeysMultipleRequestBody>? = null

  /**
   * A capacity of 59 is the exact length: 21 characters for "GeneratedJsonAdapter(", 37 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("WrappedContentKeysMultipleRequestBody")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): WrappedContentKeysMultipleRequestBody {
    var wrappedContentKeyIds: List<WrappedContentKeysMultipleRequestBody.WrappedContentKeyId>? =
        null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A "data" value of null is rejected here, so only an absent key can fall back to the
          // default list.
          wrappedContentKeyIds = listOfWrappedContentKeyIdAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("wrappedContentKeyIds", "data", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -2 only when bit 0 was cleared, meaning "data" appeared, so the cast below
    // never sees null.
    if (mask0 == (1 shl 0).inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WrappedContentKeysMultipleRequestBody(
          wrappedContentKeyIds as List<WrappedContentKeysMultipleRequestBody.WrappedContentKeyId>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION", "UNCHECKED_CAST")
      val localConstructor: Constructor<WrappedContentKeysMultipleRequestBody> =
          this.constructorRef ?: WrappedContentKeysMultipleRequestBody::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // For the input {} the mask stays -1, so bit 0 tells the synthetic constructor to use the
      // default for its only parameter and to ignore the null passed for it.
      return localConstructor.newInstance(
          wrappedContentKeyIds,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WrappedContentKeysMultipleRequestBody?) {
    // A null body cannot be written; wrap this adapter with nullSafe() to allow null output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfWrappedContentKeyIdAdapter.toJson(writer, value_.wrappedContentKeyIds)
    writer.endObject()
  }
}
