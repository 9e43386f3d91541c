/*
 * Reads and writes PodInformation.Data as a JSON object with the keys keyManagerUrl, cep and
 * podId, which fill keyManagerUrl, isCepPod and podId. Each value goes through a nullable adapter
 * for String, boxed Boolean or boxed Int, so no key is required. A missing key or an explicit null
 * both leave the field null. Unknown keys are skipped, and a repeated key keeps its last value.
 * Writing puts the three names in a fixed order and passes each value, null or not, to its
 * adapter.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A ``JsonAdapter`` for [PodInformation.Data].
 */
public class PodInformation_DataJsonAdapter(moshi: Moshi) : JsonAdapter<PodInformation.Data>() {
  /**
   * Positions 0, 1 and 2 choose the branches in fromJson. Reordering these names without changing
   * the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("keyManagerUrl", "cep", "podId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "keyManagerUrl")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCepPod")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, which can carry null, rather than the
   * adapter for primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "podId")

  public override fun toString(): String = buildString (41){
      append("GeneratedJsonAdapter(").append("PodInformation.Data").append(')')
   }

  public override fun fromJson(reader: JsonReader): PodInformation.Data {
    var keyManagerUrl: String? = null
    var isCepPod: Boolean? = null
    var podId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          keyManagerUrl = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          isCepPod = nullableBooleanAdapter.fromJson(reader)
        }
        2 -> {
          podId = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PodInformation.Data(
        keyManagerUrl = keyManagerUrl,
        isCepPod = isCepPod,
        podId = podId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PodInformation.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyManagerUrl")
    nullableStringAdapter.toJson(writer, value_.keyManagerUrl)
    writer.name("cep")
    nullableBooleanAdapter.toJson(writer, value_.isCepPod)
    writer.name("podId")
    nullableIntAdapter.toJson(writer, value_.podId)
    writer.endObject()
  }
}
