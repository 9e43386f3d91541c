/*
 * Converts JSON objects to and from DLPResponsePayload.V3Result, which holds three nullable
 * Strings, a nested SecureAttachmentMeta and a list of PolicyResult. The Strings go through one
 * shared String adapter. The nested object and the list are handed to adapters that Moshi resolves
 * for those types, so parsing recurses into them. fromJson clears one bit of mask0, from bit 0 to
 * bit 4, for each field it reads. It then calls the primary constructor when all five fields
 * arrived, or otherwise the cached reflective defaults constructor with the mask. toJson writes
 * the five names in the same fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayload_V3ResultJsonAdapter(moshi: Moshi) : JsonAdapter<DLPResponsePayload.V3Result>() {

  private val options: JsonReader.Options = JsonReader.Options.of("status", "correlationId",
      "attributeType", "secureAttachmentMeta", "policyResults")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableSecureAttachmentMetaAdapter: JsonAdapter<DLPResponsePayload.SecureAttachmentMeta?>
      = moshi.adapter(DLPResponsePayload.SecureAttachmentMeta::class.java, emptySet(),
      "secureAttachmentMeta")

  /**
   * Types.newParameterizedType builds the List<PolicyResult> type so that Moshi can resolve an
   * adapter that reads each list element as a PolicyResult.
   */
  private val nullableListOfPolicyResultAdapter:
      JsonAdapter<List<DLPResponsePayload.PolicyResult>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DLPResponsePayload.PolicyResult::class.java), emptySet(), "policyResults")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.V3Result>? =
      null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.V3Result")
      append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.V3Result {
    var status: String? = null
    var correlationId: String? = null
    var attributeType: String? = null
    var secureAttachmentMeta: DLPResponsePayload.SecureAttachmentMeta? = null
    var policyResults: List<DLPResponsePayload.PolicyResult>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // status
          status = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // correlationId
          correlationId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // attributeType
          attributeType = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // secureAttachmentMeta
          secureAttachmentMeta =
              this.nullableSecureAttachmentMetaAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // policyResults
          policyResults = this.nullableListOfPolicyResultAdapter.fromJson(reader)
          // 0xffffffef clears bit 4, the highest of the five field bits.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with bits 0 to 4 cleared. Example: a body with only status and
    // policyResults leaves mask0 at 0xffffffee, so bits 1, 2 and 3 ask the defaults constructor
    // for correlationId, attributeType and secureAttachmentMeta.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DLPResponsePayload.V3Result(
        status,
        correlationId,
        attributeType,
        secureAttachmentMeta,
        policyResults
      )
    }
    // List::class.java is the erased type that the constructor declares, because generic arguments
    // play no part in a reflective constructor lookup.
    val localConstructor: Constructor<DLPResponsePayload.V3Result> = this.constructorRef ?:
        DLPResponsePayload.V3Result::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java,
            DLPResponsePayload.SecureAttachmentMeta::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // The trailing null fills the marker parameter, which only sets the defaults constructor's
    // signature apart from the primary one.
    return localConstructor.newInstance(
        status,
        correlationId,
        attributeType,
        secureAttachmentMeta,
        policyResults,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.V3Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in declaration order; a null list or nested object is written as a null
    // value, and the writer's serializeNulls setting decides whether that name stays in the
    // output.
    writer.beginObject()
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value_.status)
    writer.name("correlationId")
    this.nullableStringAdapter.toJson(writer, value_.correlationId)
    writer.name("attributeType")
    this.nullableStringAdapter.toJson(writer, value_.attributeType)
    writer.name("secureAttachmentMeta")
    this.nullableSecureAttachmentMetaAdapter.toJson(writer, value_.secureAttachmentMeta)
    writer.name("policyResults")
    this.nullableListOfPolicyResultAdapter.toJson(writer, value_.policyResults)
    writer.endObject()
  }
}
