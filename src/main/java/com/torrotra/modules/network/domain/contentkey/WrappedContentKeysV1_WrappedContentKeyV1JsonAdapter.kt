/*
 * Converts WrappedContentKeysV1.WrappedContentKeyV1 to and from JSON with Moshi, mapping the JSON
 * names threadId and rotationId onto conversationId and conversationRotationId. fromJson reads
 * fields by index into locals and records in a bit mask which optional fields appeared. It then
 * builds the object through the plain constructor, or through a cached reflective defaults
 * constructor when an optional field was absent. toJson writes all four fields back under their
 * JSON names.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext
import java.lang.reflect.Constructor

class WrappedContentKeysV1_WrappedContentKeyV1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedContentKeysV1.WrappedContentKeyV1>() {
  /**
   * The order fixes the indexes that selectName returns (0 threadId, 1 rotationId, 2
   * wrappedContentKey, 3 errorResponse), and the when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("threadId", "rotationId",
      "wrappedContentKey", "errorResponse")

  /**
   * The last argument is the property name used in Moshi error messages, not the JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "conversationRotationId")

  private val nullablePackagedCiphertextAdapter:
      JsonAdapter<PackagedCiphertext?> = moshi.adapter(PackagedCiphertext::class.java, emptySet(),
      "wrappedContentKey")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorResponse")

  @Volatile
  private var constructorRef: Constructor<WrappedContentKeysV1.WrappedContentKeyV1>? = null

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("WrappedContentKeysV1.WrappedContentKeyV1").append(')') }

  override fun fromJson(reader: JsonReader): WrappedContentKeysV1.WrappedContentKeyV1 {
    var conversationId: String? = null
    var conversationRotationId: Long? = null
    var wrappedContentKey: PackagedCiphertext? = null
    var errorResponse: String? = null
    // Starts with every bit set. Bits 2 and 3 are cleared when wrappedContentKey and errorResponse
    // appear, and a bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            conversationId = stringAdapter.fromJson(reader)
            // An explicit JSON null for a required field fails here, before the missing-field
            // checks after the loop.
            if (conversationId == null) {
                throw Util.unexpectedNull("conversationId", "threadId", reader)
            }
        }
        1 -> {
            conversationRotationId = longAdapter.fromJson(reader)
            if (conversationRotationId == null) {
                throw Util.unexpectedNull(
                    "conversationRotationId",
                    "rotationId",
                    reader
                )
            }
        }
        2 -> {
            wrappedContentKey = nullablePackagedCiphertextAdapter.fromJson(reader)
            // The bit is cleared even when the value is JSON null, so an explicit null is passed
            // instead of the default.
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            errorResponse = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -1 with bits 2 and 3 cleared, meaning both optional fields were present, so the
    // ordinary constructor needs no defaults.
    if (mask0 == 0xfffffff3.toInt()) {
        if (conversationId == null) {
            throw Util.missingProperty("conversationId", "threadId", reader)
        }
        if (conversationRotationId == null) {
            throw Util.missingProperty("conversationRotationId", "rotationId", reader)
        }

        return WrappedContentKeysV1.WrappedContentKeyV1(
            conversationId = conversationId,
            conversationRotationId = conversationRotationId,
            wrappedContentKey = wrappedContentKey,
            errorResponse = errorResponse
        )
    }

    // For example, if only wrappedContentKey is present, mask0 is 0xfffffffb, so this path runs
    // and bit 3 makes errorResponse take its default. The trailing null fills the
    // DefaultConstructorMarker slot.
    @Suppress("UNCHECKED_CAST")
    val localConstructorRef = this.constructorRef ?: WrappedContentKeysV1.WrappedContentKeyV1::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, PackagedCiphertext::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required fields are checked on both paths, so an absent threadId or rotationId throws
    // missingProperty.
    val _arg0 = conversationId ?:
        throw Util.missingProperty("conversationId", "threadId", reader)
    val _arg1 = conversationRotationId ?:
        throw Util.missingProperty("conversationRotationId", "rotationId", reader)
    return localConstructorRef.newInstance(
        _arg0,
        _arg1,
        wrappedContentKey,
        errorResponse,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WrappedContentKeysV1.WrappedContentKeyV1?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written on each call, including null optional values; whether those nulls
    // reach the output depends on the writer's null setting.
    writer.beginObject()
    writer.name("threadId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("rotationId")
    longAdapter.toJson(writer, value_.conversationRotationId)
    writer.name("wrappedContentKey")
    nullablePackagedCiphertextAdapter.toJson(writer, value_.wrappedContentKey)
    writer.name("errorResponse")
    nullableStringAdapter.toJson(writer, value_.errorResponse)
    writer.endObject()
  }
}
