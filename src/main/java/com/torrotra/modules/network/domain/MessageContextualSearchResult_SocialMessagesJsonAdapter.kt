/*
 * Converts MessageContextualSearchResult.SocialMessages to and from JSON, where the single
 * "message" key is required and its object is parsed by the Message adapter obtained from Moshi.
 * Unlike the outer adapters, reading fails with a JsonDataException-style error when the value is
 * null or the key is absent, because the field is not nullable.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageContextualSearchResult_SocialMessagesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageContextualSearchResult.SocialMessages>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, emptySet(),
      "message")

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("MessageContextualSearchResult.SocialMessages")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): MessageContextualSearchResult.SocialMessages {
    var message: Message? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails right away here rather than being stored, so it is reported as
          // an unexpected null instead of a missing property.
          message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "message" never appeared, for example in {} or {"other":1}, the variable is still null
    // and the missing-property error is raised after the object has been closed.
    return MessageContextualSearchResult.SocialMessages(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageContextualSearchResult.SocialMessages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
