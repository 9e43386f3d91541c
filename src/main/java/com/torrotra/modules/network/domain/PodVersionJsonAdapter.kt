/*
 * Reads and writes PodVersion as a JSON object with the single key "version", which is parsed by a
 * nullable string adapter. Both an absent key and a JSON null give a null version. Unknown keys
 * are skipped, and if "version" appears twice the last value wins. Writing names "version" and
 * passes the value, null or not, to the string adapter. A null PodVersion throws instead of being
 * written.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A ``JsonAdapter`` for [PodVersion].
 */
public class PodVersionJsonAdapter(moshi: Moshi) : JsonAdapter<PodVersion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "version")

  public override fun toString(): String = buildString (32){
      append("GeneratedJsonAdapter(").append("PodVersion").append(')')
   }

  public override fun fromJson(reader: JsonReader): PodVersion {
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          version = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PodVersion(
        version = version
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PodVersion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
