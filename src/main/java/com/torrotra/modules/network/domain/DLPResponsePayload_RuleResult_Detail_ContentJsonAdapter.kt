/*
 * Converts DLPResponsePayload.RuleResult.Detail.Content to and from a JSON object holding an
 * optional dictionary object and an optional array of Match objects. Each value is delegated to an
 * adapter fetched from Moshi at construction, so nested parsing happens inside those adapters.
 * mask0 records which keys appeared and decides between the plain constructor and a cached
 * reflective one. The reflective constructor applies the class's defaults to any missing keys.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("unused")
public class DLPResponsePayload_RuleResult_Detail_ContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DLPResponsePayload.RuleResult.Detail.Content>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dictionary", "matches")

  private val nullableDictionaryAdapter:
      JsonAdapter<DLPResponsePayload.RuleResult.Detail.Dictionary?> =
      moshi.adapter(DLPResponsePayload.RuleResult.Detail.Dictionary::class.java, emptySet(),
      "dictionary")

  /**
   * Types.newParameterizedType builds the List<Match> type, so Moshi returns a list adapter that
   * reads a JSON array element by element with the Match adapter.
   */
  private val nullableListOfMatchAdapter:
      JsonAdapter<List<DLPResponsePayload.RuleResult.Detail.Match>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DLPResponsePayload.RuleResult.Detail.Match::class.java), emptySet(), "matches")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.RuleResult.Detail.Content>? = null

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.RuleResult.Detail.Content")
      .append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.RuleResult.Detail.Content {
    var dictionary: DLPResponsePayload.RuleResult.Detail.Dictionary? = null
    var matches: List<DLPResponsePayload.RuleResult.Detail.Match>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dictionary = nullableDictionaryAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          matches = nullableListOfMatchAdapter.fromJson(reader)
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
    // Example: a body with only dictionary clears bit 0 alone, giving 0xfffffffe rather than
    // 0xfffffffc. The reflective path then runs and matches is left to its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return DLPResponsePayload.RuleResult.Detail.Content(
        dictionary = dictionary,
        matches = matches
      )
    } else {
      val localConstructor:
          Constructor<DLPResponsePayload.RuleResult.Detail.Content> =
          this.constructorRef ?:
          DLPResponsePayload.RuleResult.Detail.Content::class.java.getDeclaredConstructor(DLPResponsePayload.RuleResult.Detail.Dictionary::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        dictionary,
        matches,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.RuleResult.Detail.Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dictionary")
    nullableDictionaryAdapter.toJson(writer, value_.dictionary)
    writer.name("matches")
    nullableListOfMatchAdapter.toJson(writer, value_.matches)
    writer.endObject()
  }
}
