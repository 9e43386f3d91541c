/*
 * Parses and writes DLPResponsePayload.PolicyResult as a JSON object with "status", a nested
 * "matchedPolicy" object and a "ruleResults" array. The nested object and the array elements go
 * through the adapters Moshi supplies for MatchedPolicy and RuleResult, so their shape is decided
 * there. As with the sibling adapters, fromJson tracks the keys seen in a bit mask and uses the
 * default-argument constructor when any key is missing.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayload_PolicyResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<DLPResponsePayload.PolicyResult>() {
  /**
   * The order gives the mask bits: status is bit 0, matchedPolicy bit 1 and ruleResults bit 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "matchedPolicy",
      "ruleResults")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val nullableMatchedPolicyAdapter: JsonAdapter<DLPResponsePayload.MatchedPolicy?> =
      moshi.adapter(DLPResponsePayload.MatchedPolicy::class.java, emptySet(), "matchedPolicy")

  /**
   * The parameterized List type lets Moshi build a collection adapter that delegates each element
   * to the RuleResult adapter.
   */
  private val nullableListOfRuleResultAdapter: JsonAdapter<List<DLPResponsePayload.RuleResult>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DLPResponsePayload.RuleResult::class.java), emptySet(), "ruleResults")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.PolicyResult>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.PolicyResult").append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.PolicyResult {
    var status: String? = null
    var matchedPolicy: DLPResponsePayload.MatchedPolicy? = null
    var ruleResults: List<DLPResponsePayload.RuleResult>? = null
    // -1 sets all 32 bits. Only the low three are ever cleared, so the completeness check compares
    // against 0xfffffff8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // Parsing of the nested object is handed off here, and the reader resumes after it
          // returns.
          matchedPolicy = nullableMatchedPolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          ruleResults = nullableListOfRuleResultAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the response do
          // not cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":"x","ruleResults":[]} leaves mask0 at 0xfffffffa, which is not
    // 0xfffffff8. The else branch then builds the object with matchedPolicy taking its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return DLPResponsePayload.PolicyResult(
        status = status,
        matchedPolicy = matchedPolicy,
        ruleResults = ruleResults
      )
    } else {
      // The reflective lookup runs only until constructorRef is set. Its argument types must line
      // up with the three properties followed by the Int mask and the marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DLPResponsePayload.PolicyResult::class.java.getDeclaredConstructor(String::class.java,
          DLPResponsePayload.MatchedPolicy::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef =
          it}
      // The null passed last fills the marker parameter, which the default-argument constructor
      // only uses to tell itself apart from other constructors.
      return localConstructor.newInstance(
          status,
          matchedPolicy,
          ruleResults,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.PolicyResult?) {
    // Writing a null PolicyResult throws; nullSafe() is the way to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in a fixed order, and the nested values are serialized by the same
    // adapters used for reading.
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("matchedPolicy")
    nullableMatchedPolicyAdapter.toJson(writer, value_.matchedPolicy)
    writer.name("ruleResults")
    nullableListOfRuleResultAdapter.toJson(writer, value_.ruleResults)
    writer.endObject()
  }
}
