/*
 * Converts JSON objects to and from DLPResponsePayload.SecureAttachmentMeta, a pair of nullable
 * Strings, keyType and detail. fromJson records which of the two names appeared in bits 0 and 1 of
 * mask0. It uses the primary constructor when both appeared, and the reflective defaults
 * constructor, cached in constructorRef, when either is missing. toJson always writes keyType and
 * then detail.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayload_SecureAttachmentMetaJsonAdapter(moshi: Moshi) : JsonAdapter<DLPResponsePayload.SecureAttachmentMeta>() {

  /**
   * keyType is option 0 and detail is option 1, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("keyType", "detail")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "keyType")

  @Volatile
  private var constructorRef:
      Constructor<DLPResponsePayload.SecureAttachmentMeta>? = null

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.SecureAttachmentMeta")
      append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.SecureAttachmentMeta {
    var keyType: String? = null
    var detail: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // keyType
          keyType = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // detail
          detail = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. Example: an empty object leaves mask0 at -1, so the
    // defaults constructor supplies both values; an object holding only keyType: null gives
    // 0xfffffffe, so keyType is an explicit null and only detail is defaulted.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DLPResponsePayload.SecureAttachmentMeta(
        keyType,
        detail
      )
    }
    // The parameter types must follow the class's properties in order, then the Int mask and the
    // marker; if they do not match, getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<DLPResponsePayload.SecureAttachmentMeta> =
        this.constructorRef ?:
          DLPResponsePayload.SecureAttachmentMeta::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        keyType,
        detail,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.SecureAttachmentMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyType")
    this.nullableStringAdapter.toJson(writer, value_.keyType)
    writer.name("detail")
    this.nullableStringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
