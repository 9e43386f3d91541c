/*
 * Reads and writes DLPResponsePayload.MatchedPolicy as a JSON object with the string fields "id",
 * "version" and "name" and a string list "scopes". One string adapter serves all three string
 * fields, and a List<String> adapter built with Types.newParameterizedType handles scopes. Parsing
 * records which keys were present in a bit mask and then chooses between direct construction and
 * the default-argument constructor. Writing always emits all four keys in the order of the
 * options.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayload_MatchedPolicyJsonAdapter(moshi: Moshi) :
    JsonAdapter<DLPResponsePayload.MatchedPolicy>() {
  /**
   * Each index is also the bit its key clears: bit 0 is id, bit 1 version, bit 2 name and bit 3
   * scopes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "name", "scopes")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "scopes")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.MatchedPolicy>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.MatchedPolicy").append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.MatchedPolicy {
    var id: String? = null
    var version: String? = null
    var name: String? = null
    var scopes: List<String>? = null
    // If a key is repeated, the later value overwrites the earlier one and its bit simply stays
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          scopes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // selectName returns -1 for any name not in options. Both the name and its value must be
          // skipped so that the reader lands on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","name":"n"} gives -1 with bits 0 and 2 cleared, which is 0xfffffffa.
    // That does not equal 0xfffffff0, so the else branch runs, and the set bits 1 and 3 make
    // version and scopes take their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      return DLPResponsePayload.MatchedPolicy(
        id = id,
        version = version,
        name = name,
        scopes = scopes
      )
    } else {
      // The parameter list must match the default-argument constructor exactly: the four
      // properties, the Int mask, then the marker type. Otherwise getDeclaredConstructor throws.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DLPResponsePayload.MatchedPolicy::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef = it}
      // The trailing null fills the marker slot, and mask0 tells the constructor which parameters
      // to replace with defaults.
      return localConstructor.newInstance(
          id,
          version,
          name,
          scopes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.MatchedPolicy?) {
    // A null top-level value is rejected; callers that need null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written even when the value is null. Whether the pair actually appears is decided
    // by the writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("scopes")
    nullableListOfStringAdapter.toJson(writer, value_.scopes)
    writer.endObject()
  }
}
