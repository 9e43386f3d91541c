/*
 * Converts JSON objects to and from DLPResponsePayload.RuleResult.Detail.Match, which has two
 * nullable Int offsets and two nullable Strings. fromJson matches each name against options and
 * reads the value with the shared Int or String adapter. It also clears one bit of mask0 for every
 * field it reads. If all four fields arrived, it calls the primary constructor. Otherwise it
 * passes the mask to the Kotlin defaults constructor, which is found by reflection and kept in
 * constructorRef, so absent fields take their declared defaults. toJson always writes the four
 * names in the same fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayload_RuleResult_Detail_MatchJsonAdapter(moshi: Moshi) : JsonAdapter<DLPResponsePayload.RuleResult.Detail.Match>() {

  /**
   * The index of each name here is what selectName returns and what the when branches in fromJson
   * match on, so reordering these names changes which variable each value fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offsetStart", "offsetEnd",
      "match", "matchPattern")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offsetStart")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "match")

  @Volatile
  private var constructorRef:
      Constructor<DLPResponsePayload.RuleResult.Detail.Match>? = null

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.RuleResult.Detail.Match")
      append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.RuleResult.Detail.Match {
    var offsetStart: Int? = null
    var offsetEnd: Int? = null
    var match: String? = null
    var matchPattern: String? = null
    // Starts as all ones, and each field read clears its own bit. Example: if only offsetStart and
    // match arrive, bits 0 and 2 are cleared and mask0 ends as 0xfffffffa, leaving bits 1 and 3
    // set so offsetEnd and matchPattern get their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // offsetStart
          offsetStart = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // offsetEnd
          offsetEnd = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // match
          match = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // matchPattern
          matchPattern = this.nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff0 means bits 0 to 3 were all cleared; a field sent as an explicit JSON null still
    // clears its bit, so it becomes null rather than its default.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DLPResponsePayload.RuleResult.Detail.Match(
        offsetStart,
        offsetEnd,
        match,
        matchPattern
      )
    }
    val localConstructor: Constructor<DLPResponsePayload.RuleResult.Detail.Match> =
        this.constructorRef ?:
          DLPResponsePayload.RuleResult.Detail.Match::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        offsetStart,
        offsetEnd,
        match,
        matchPattern,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.RuleResult.Detail.Match?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offsetStart")
    this.nullableIntAdapter.toJson(writer, value_.offsetStart)
    writer.name("offsetEnd")
    this.nullableIntAdapter.toJson(writer, value_.offsetEnd)
    writer.name("match")
    this.nullableStringAdapter.toJson(writer, value_.match)
    writer.name("matchPattern")
    this.nullableStringAdapter.toJson(writer, value_.matchPattern)
    writer.endObject()
  }
}
