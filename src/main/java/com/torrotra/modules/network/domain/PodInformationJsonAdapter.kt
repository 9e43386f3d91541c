/*
 * Reads and writes PodInformation as a JSON object with the single key "data", whose contents are
 * passed to the adapter Moshi supplies for PodInformation.Data. Reading gives null data when the
 * key is absent, skips unknown keys, and keeps the last value if "data" repeats. Writing always
 * names "data" and passes the field, null or not, to that nested adapter. A null PodInformation is
 * rejected rather than written as JSON null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A ``JsonAdapter`` for [PodInformation].
 */
public class PodInformationJsonAdapter(moshi: Moshi) : JsonAdapter<PodInformation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableDataAdapter: JsonAdapter<PodInformation.Data?> =
      moshi.adapter(PodInformation.Data::class.java, emptySet(), "data")

  public override fun toString(): String = buildString (36){
      append("GeneratedJsonAdapter(").append("PodInformation").append(')')
   }

  public override fun fromJson(reader: JsonReader): PodInformation {
    var data: PodInformation.Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableDataAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PodInformation(
        data = data
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PodInformation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
