/*
 * Maps Conversation.Known.Room to and from a JSON object whose keys differ from its property
 * names: threadId fills id, creationTime fills creationTimestamp, roomView fills roomPayload,
 * messageDeliveryStatus fills lastMessageState and lastSocialMessage fills lastMessage. fromJson
 * gathers values into nullable locals while walking the object, then builds the Room, requiring
 * id, creationTimestamp and roomPayload. toJson writes all five keys in the same order. Nested
 * RoomPayload and Message values go through adapters taken from the given Moshi instance.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Conversation_Known_RoomJsonAdapter(moshi: Moshi) : 
    JsonAdapter<Conversation.Known.Room>() {
  /**
   * selectName returns a name's position in this list, so the when branches in fromJson must keep
   * the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("threadId", "creationTime",
      "roomView", "messageDeliveryStatus", "lastSocialMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Long::class.java resolves to the primitive long type, so this adapter is the one for a plain
   * number.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "creationTimestamp")

  private val roomPayloadAdapter: JsonAdapter<Conversation.Known.RoomPayload> =
      moshi.adapter(Conversation.Known.RoomPayload::class.java, emptySet(), "roomPayload")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastMessageState")

  private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter(Message::class.java,
      emptySet(), "lastMessage")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("Conversation.Known.Room").append(')') }

  public override fun fromJson(reader: JsonReader): Conversation.Known.Room {
    // Held as Long? even though the property is a Long, so that null can mark a creationTime key
    // that never appeared.
    var creationTimestamp: Long? = null
    var id: String? = null
    var roomPayload: Conversation.Known.RoomPayload? = null
    var lastMessageState: String? = null
    var lastMessage: Message? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for threadId, creationTime or roomView fails here, naming both property and
        // key, while an absent key is caught only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "threadId",
            reader)
        1 -> creationTimestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("creationTimestamp", "creationTime", reader)
        2 -> roomPayload = roomPayloadAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("roomPayload", "roomView", reader)
        3 -> lastMessageState = nullableStringAdapter.fromJson(reader)
        4 -> lastMessage = nullableMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the next selectName would read it in place of a
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"threadId":"t1","creationTime":5} passes the loop but throws missingProperty for
    // roomPayload; messageDeliveryStatus and lastSocialMessage may be absent and stay null.
    return Conversation.Known.Room(
        id = id ?: throw Util.missingProperty("id", "threadId", reader),
        creationTimestamp = creationTimestamp ?: throw Util.missingProperty("creationTimestamp",
            "creationTime", reader),
        roomPayload = roomPayload ?: throw Util.missingProperty("roomPayload", "roomView", reader),
        lastMessageState = lastMessageState,
        lastMessage = lastMessage
        )
  }

  /**
   * A null Room is refused outright; the two nullable fields are written according to the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Conversation.Known.Room?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("threadId")
    stringAdapter.toJson(writer, value_.id)
    writer.name("creationTime")
    longAdapter.toJson(writer, value_.creationTimestamp)
    writer.name("roomView")
    roomPayloadAdapter.toJson(writer, value_.roomPayload)
    writer.name("messageDeliveryStatus")
    nullableStringAdapter.toJson(writer, value_.lastMessageState)
    writer.name("lastSocialMessage")
    nullableMessageAdapter.toJson(writer, value_.lastMessage)
    writer.endObject()
  }
}
