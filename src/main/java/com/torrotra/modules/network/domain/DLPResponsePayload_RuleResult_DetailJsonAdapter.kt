/*
 * Converts DLPResponsePayload.RuleResult.Detail to and from a JSON object holding two nested
 * objects, ruleDescriptor and content. Each is handled by the adapter Moshi supplies for its type.
 * fromJson skips unknown keys and records the keys it sees in mask0. It uses the plain constructor
 * only when both keys appeared. Otherwise it calls a reflective constructor, looked up once and
 * kept in constructorRef, that lets the class's defaults fill the gaps.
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
public class DLPResponsePayload_RuleResult_DetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DLPResponsePayload.RuleResult.Detail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ruleDescriptor", "content")

  private val nullableRuleDescriptorAdapter: JsonAdapter<DLPResponsePayload.RuleResult.Detail.RuleDescriptor?>
      = moshi.adapter(DLPResponsePayload.RuleResult.Detail.RuleDescriptor::class.java, emptySet(),
      "ruleDescriptor")

  private val nullableContentAdapter:
      JsonAdapter<DLPResponsePayload.RuleResult.Detail.Content?> = moshi.adapter(
      DLPResponsePayload.RuleResult.Detail.Content::class.java, emptySet(), "content")

  /**
   * The field is volatile so that a constructor cached by one thread is seen by others; two
   * threads racing here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.RuleResult.Detail>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.RuleResult.Detail").append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.RuleResult.Detail {
    var ruleDescriptor: DLPResponsePayload.RuleResult.Detail.RuleDescriptor? = null
    var content: DLPResponsePayload.RuleResult.Detail.Content? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ruleDescriptor = nullableRuleDescriptorAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          content = nullableContentAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared. Example: when only content is present, the
    // mask is -1 with bit 1 cleared, which is 0xfffffffd. Bit 0 stays set, so ruleDescriptor takes
    // its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return DLPResponsePayload.RuleResult.Detail(
        ruleDescriptor = ruleDescriptor,
        content = content
      )
    } else {
      val localConstructor: Constructor<DLPResponsePayload.RuleResult.Detail> =
          this.constructorRef ?:
          DLPResponsePayload.RuleResult.Detail::class.java.getDeclaredConstructor(DLPResponsePayload.RuleResult.Detail.RuleDescriptor::class.java,
          DLPResponsePayload.RuleResult.Detail.Content::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the looked-up signature: both values, then the mask telling which
      // parameters to default, then null for the marker parameter.
      return localConstructor.newInstance(
        ruleDescriptor,
        content,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.RuleResult.Detail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written even when a value is null; whether such a pair then appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("ruleDescriptor")
    nullableRuleDescriptorAdapter.toJson(writer, value_.ruleDescriptor)
    writer.name("content")
    nullableContentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
