/*
 * Converts a MuteConversationRequestBody to and from a JSON object whose keys "type" and
 * "muteStream" must both be present and hold non-null strings. fromJson accepts the keys in any
 * order, skips unknown keys, keeps the last value when a key repeats, and throws if either key is
 * missing or null. toJson writes both keys in a fixed order and refuses a null body. One string
 * adapter taken from Moshi serves both fields.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [MuteConversationRequestBody].
 */
public class MuteConversationRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<MuteConversationRequestBody>() {
  /**
   * The position of each name sets the branch in fromJson: 0 is "type" and 1 is "muteStream".
   * selectName gives -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "muteStream")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun toString(): String = buildString (49){
      append("GeneratedJsonAdapter(").append("MuteConversationRequestBody").append(')')
   }

  public override fun fromJson(reader: JsonReader): MuteConversationRequestBody {
    var type: String? = null
    var isMuted: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> isMuted = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isMuted", "muteStream", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here, while an explicit JSON null has already thrown inside the loop.
    return MuteConversationRequestBody(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        isMuted = isMuted ?: throw Util.missingProperty("isMuted", "muteStream", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MuteConversationRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("muteStream")
    stringAdapter.toJson(writer, value_.isMuted)
    writer.endObject()
  }
}
