/*
 * Converts DLPResponsePayload.RuleResult.Detail.Dictionary to and from a JSON object with two
 * optional strings, id and version. fromJson marks each key it reads in mask0 and uses the plain
 * constructor only when both keys were present. Otherwise it uses a reflective constructor, cached
 * in constructorRef after the first lookup, which gives missing fields the class's defaults.
 * toJson writes both names in a fixed order.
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
public class DLPResponsePayload_RuleResult_Detail_DictionaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DLPResponsePayload.RuleResult.Detail.Dictionary>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version")

  /**
   * One nullable String adapter serves both id and version.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.RuleResult.Detail.Dictionary>? = null

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.RuleResult.Detail.Dictionary")
      .append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.RuleResult.Detail.Dictionary {
    var id: String? = null
    var version: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          // A repeated key overwrites the earlier value, and its bit is simply cleared again.
          version = nullableStringAdapter.fromJson(reader)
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
    // Example: a body with only version clears bit 1 alone, giving 0xfffffffd. The reflective
    // constructor then runs with bit 0 set, so id takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return DLPResponsePayload.RuleResult.Detail.Dictionary(
        id = id,
        version = version
      )
    } else {
      val localConstructor:
          Constructor<DLPResponsePayload.RuleResult.Detail.Dictionary> =
          this.constructorRef ?:
          DLPResponsePayload.RuleResult.Detail.Dictionary::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // null fills the marker parameter, which only serves to set this defaults constructor apart
      // from the others.
      return localConstructor.newInstance(
        id,
        version,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.RuleResult.Detail.Dictionary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
