/*
 * Converts DLPResponsePayload.RuleResult to and from a JSON object holding three optional strings:
 * matchType, keyType and detail. All three are read and written through one shared nullable String
 * adapter. fromJson records in a bitmask which keys appeared. When all three were seen, it builds
 * the object with the plain constructor. Otherwise it uses a cached reflective constructor that
 * fills in the class's default values for the missing keys. toJson writes the three names in a
 * fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("unused")
public class DLPResponsePayload_RuleResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DLPResponsePayload.RuleResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("matchType", "keyType",
      "detail")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "matchType")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.RuleResult>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.RuleResult").append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.RuleResult {
    var matchType: String? = null
    var keyType: String? = null
    var detail: String? = null
    // The mask starts with all bits set, and reading key i clears bit i, so a bit still set
    // afterwards marks a key that never appeared. An explicit JSON null still clears its bit, so
    // it replaces the default with null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          matchType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          keyType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three keys were present. Example: a
    // body with only matchType leaves 0xfffffffe, so the else branch runs and keyType and detail
    // take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return DLPResponsePayload.RuleResult(
        matchType = matchType,
        keyType = keyType,
        detail = detail
      )
    } else {
      val localConstructor: Constructor<DLPResponsePayload.RuleResult> =
          this.constructorRef ?:
          DLPResponsePayload.RuleResult::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        matchType,
        keyType,
        detail,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.RuleResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("matchType")
    nullableStringAdapter.toJson(writer, value_.matchType)
    writer.name("keyType")
    nullableStringAdapter.toJson(writer, value_.keyType)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
