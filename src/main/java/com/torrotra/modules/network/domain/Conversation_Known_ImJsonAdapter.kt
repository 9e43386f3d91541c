/*
 * Converts an Im to and from a JSON object whose keys are renamed from the Kotlin properties:
 * "threadId" to id, "creationTime" to creationTimestamp, "instantChatView" to imPayload,
 * "messageDeliveryStatus" to lastMessageState and "lastSocialMessage" to lastMessage. Reading
 * gathers keys in any order into nullable locals, skips unknown keys and keeps the last value of a
 * repeated key, then builds the Im. The first three keys are required; the last two may be absent
 * or null. The nested payload and message objects go to the adapters moshi returns for their
 * types, so those adapters decide their shape.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Conversation_Known_ImJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Conversation.Known.Im>() {
  /**
   * This order fixes the selectName indexes, from "threadId" at 0 to "lastSocialMessage" at 4, and
   * the when branches must match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("threadId", "creationTime",
      "instantChatView", "messageDeliveryStatus", "lastSocialMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "creationTimestamp")

  private val imPayloadAdapter: JsonAdapter<Conversation.Known.ImPayload> =
      moshi.adapter(Conversation.Known.ImPayload::class.java, emptySet(), "imPayload")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastMessageState")

  private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter(Message::class.java,
      emptySet(), "lastMessage")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Conversation.Known.Im").append(')') }

  public override fun fromJson(reader: JsonReader): Conversation.Known.Im {
    var id: String? = null
    var creationTimestamp: Long? = null
    var imPayload: Conversation.Known.ImPayload? = null
    var lastMessageState: String? = null
    var lastMessage: Message? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "threadId",
              reader)
        }
        1 -> {
          creationTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationTimestamp", "creationTime", reader)
        }
        2 -> {
          // A null value for "instantChatView" fails at once, unlike "lastSocialMessage", which
          // may be null.
          imPayload = imPayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imPayload", "instantChatView", reader)
        }
        3 -> {
          lastMessageState = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          lastMessage = nullableMessageAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"threadId":"t1","creationTime":5} passes the loop but throws here, because
    // "instantChatView" was never seen. Adding a valid payload under that key gives an Im whose
    // lastMessageState and lastMessage are null.
    return Conversation.Known.Im(
        id = id ?: throw Util.missingProperty("id", "threadId", reader),
        creationTimestamp = creationTimestamp ?: throw
            Util.missingProperty("creationTimestamp", "creationTime", reader),
        imPayload = imPayload ?: throw Util.missingProperty("imPayload",
            "instantChatView", reader), lastMessageState = lastMessageState,
        lastMessage = lastMessage
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Conversation.Known.Im?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("threadId")
    stringAdapter.toJson(writer, value_.id)
    writer.name("creationTime")
    longAdapter.toJson(writer, value_.creationTimestamp)
    writer.name("instantChatView")
    imPayloadAdapter.toJson(writer, value_.imPayload)
    writer.name("messageDeliveryStatus")
    nullableStringAdapter.toJson(writer, value_.lastMessageState)
    writer.name("lastSocialMessage")
    nullableMessageAdapter.toJson(writer, value_.lastMessage)
    writer.endObject()
  }
}
