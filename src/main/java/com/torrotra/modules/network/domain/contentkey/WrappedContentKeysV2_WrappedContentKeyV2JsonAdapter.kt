/*
 * Converts WrappedContentKeysV2.WrappedContentKeyV2 to and from JSON, mapping the wire names
 * "streamId", "streamRotationId" and "wck" onto conversationId, conversationRotationId and
 * wrappedContentKey. All three values are required: a JSON null fails while its key is read, and
 * an absent key fails after the object ends. Each error names both the property and the JSON key.
 * The ciphertext is delegated to the PackagedCiphertextV4 adapter from Moshi. toJson writes the
 * same three names, so its output matches what fromJson reads.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV4

@Suppress("unused", "DEPRECATION")
class WrappedContentKeysV2_WrappedContentKeyV2JsonAdapter(moshi: Moshi) : JsonAdapter<WrappedContentKeysV2.WrappedContentKeyV2>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streamId", "streamRotationId",
      "wck")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  /**
   * Requested for the primitive long type; the result is boxed into a nullable local until every
   * key has been seen.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "conversationRotationId")

  private val packagedCiphertextV4Adapter: JsonAdapter<PackagedCiphertextV4> =
      moshi.adapter(PackagedCiphertextV4::class.java, emptySet(), "wrappedContentKey")

  override fun toString(): String {
    return buildString(62) {
  		append("GeneratedJsonAdapter(").append("WrappedContentKeysV2.WrappedContentKeyV2").append(')') }
  }

  override fun fromJson(reader: JsonReader): WrappedContentKeysV2.WrappedContentKeyV2 {
    var conversationId: String? = null
    var conversationRotationId: Long? = null
    var wrappedContentKey: PackagedCiphertextV4? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          conversationId = stringAdapter.fromJson(reader)
          if (conversationId == null) {
              throw Util.unexpectedNull("conversationId", "streamId", reader)
          }
        }
        1 -> {
          conversationRotationId = longAdapter.fromJson(reader)
          if (conversationRotationId == null) {
              throw Util.unexpectedNull("conversationRotationId", "streamRotationId", reader)
          }
        }
        2 -> {
          wrappedContentKey = packagedCiphertextV4Adapter.fromJson(reader)
          if (wrappedContentKey == null) {
              throw Util.unexpectedNull("wrappedContentKey", "wck", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so keys may come in any order. For
    // {"streamId":"a","wck":{...}}, the rotation check below throws missingProperty for
    // "streamRotationId".
    if (conversationId == null) {
      throw Util.missingProperty("conversationId", "streamId", reader)
    }
    if (conversationRotationId == null) {
      throw Util.missingProperty("conversationRotationId", "streamRotationId", reader)
    }
    if (wrappedContentKey == null) {
      throw Util.missingProperty("wrappedContentKey", "wck", reader)
    }
    return WrappedContentKeysV2.WrappedContentKeyV2(
        conversationId = conversationId,
        conversationRotationId = conversationRotationId,
        wrappedContentKey = wrappedContentKey
    )
  }

  override fun toJson(writer: JsonWriter, value: WrappedContentKeysV2.WrappedContentKeyV2?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamId")
    stringAdapter.toJson(writer, value.conversationId)
    writer.name("streamRotationId")
    longAdapter.toJson(writer, value.conversationRotationId)
    writer.name("wck")
    packagedCiphertextV4Adapter.toJson(writer, value.wrappedContentKey)
    writer.endObject()
  }
}
