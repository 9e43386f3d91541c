/*
 * Converts JSON objects to and from DLPResponsePayload.RuleResult.Detail.RuleDescriptor, whose
 * three fields are nullable Strings handled by one shared String adapter. fromJson matches names
 * against options and clears one bit of mask0 for each field it reads. It skips unknown names
 * together with their values. If all three fields arrived, it calls the primary constructor.
 * Otherwise the Kotlin defaults constructor, looked up once and cached in constructorRef, receives
 * the mask so that absent fields take their declared defaults.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayload_RuleResult_Detail_RuleDescriptorJsonAdapter(moshi: Moshi) : JsonAdapter<DLPResponsePayload.RuleResult.Detail.RuleDescriptor>() {

  /**
   * The order here fixes the branch numbers in fromJson: ruleType is 0, ruleName is 1 and
   * ruleDescription is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ruleType", "ruleName",
      "ruleDescription")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ruleType")

  @Volatile
  private var constructorRef:
      Constructor<DLPResponsePayload.RuleResult.Detail.RuleDescriptor>? = null

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.RuleResult.Detail.RuleDescriptor")
      append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.RuleResult.Detail.RuleDescriptor {
    var ruleType: String? = null
    var ruleName: String? = null
    var ruleDescription: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // ruleType
          ruleType = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // ruleName
          ruleName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // ruleDescription
          ruleDescription = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. Example: a body holding only ruleName leaves
    // mask0 at 0xfffffffd, so the defaults constructor fills in ruleType and ruleDescription.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DLPResponsePayload.RuleResult.Detail.RuleDescriptor(
        ruleType,
        ruleName,
        ruleDescription
      )
    }
    val localConstructor: Constructor<DLPResponsePayload.RuleResult.Detail.RuleDescriptor> =
        this.constructorRef ?:
          DLPResponsePayload.RuleResult.Detail.RuleDescriptor::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        ruleType,
        ruleName,
        ruleDescription,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.RuleResult.Detail.RuleDescriptor?) {
    // Null input throws here; for the fields written below, the writer's serializeNulls setting
    // decides whether a name with a null value appears in the output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ruleType")
    this.nullableStringAdapter.toJson(writer, value_.ruleType)
    writer.name("ruleName")
    this.nullableStringAdapter.toJson(writer, value_.ruleName)
    writer.name("ruleDescription")
    this.nullableStringAdapter.toJson(writer, value_.ruleDescription)
    writer.endObject()
  }
}
