/*
 * Converts PubNubEvent.Data to and from a flat JSON object of fifteen optional fields, each read
 * and written as a nullable String, Long or Int. Three JSON keys have different property names:
 * "messageId", "threadId" and "userId" fill messageRemoteId, conversationRemoteId and
 * userRemoteId, and toJson writes them back under the same keys. fromJson clears one bit in a mask
 * for each key it finds. If every key was present, it calls the constructor directly. Otherwise it
 * passes the mask to a reflective default-argument constructor, which fills in defaults for the
 * keys that were missing.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.PubNubEvent.Data
import java.lang.reflect.Constructor

@Suppress("MemberVisibilityCanBePrivate")
internal class PubNubEvent_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  /**
   * The position of each name is both the index selectName returns and the bit cleared for that
   * field, so index 5 "messageId" clears 0x20; reordering this list means changing the branches
   * and mask values below together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookmarkType", "chatType", "clientId", "event", "ingestionDate", "messageId", "messageType", "objectHash", "requestingUserId", "responsePayload", "responseStatus", "status", "threadId", "type", "userId")

  /**
   * A single String adapter serves all thirteen String fields; the "bookmarkType" name only labels
   * it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bookmarkType")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(),
      "ingestionDate")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "responseStatus")

  @Volatile
  private var constructorRef: Constructor<Data>? = null

  override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("PubNubEvent.Data").append(')').toString()

  override fun fromJson(reader: JsonReader): Data {
    var bookmarkType: String? = null
    var chatType: String? = null
    var clientId: String? = null
    var event: String? = null
    var ingestionDate: Long? = null
    var messageRemoteId: String? = null
    var messageType: String? = null
    var objectHash: String? = null
    var requestingUserId: String? = null
    var responsePayload: String? = null
    var responseStatus: Int? = null
    var status: String? = null
    var conversationRemoteId: String? = null
    var type: String? = null
    var userRemoteId: String? = null
    // Starts with all 32 bits set; bits 0 to 14 are cleared as their keys appear, and a present
    // key with a null value still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookmarkType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          chatType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          clientId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          event = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          ingestionDate = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          messageRemoteId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          messageType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          objectHash = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          requestingUserId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          responsePayload = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          responseStatus = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          conversationRemoteId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          userRemoteId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all fifteen keys present, bits 0 to 14 are cleared and mask equals 0xffff8000. If only
    // "event" is absent, bit 3 stays set, mask is 0xffff8008, and the reflective path runs so that
    // event receives its declared default.
    return if (mask0 == 0xffff8000.toInt()) {
      Data(
          bookmarkType = bookmarkType,
          chatType = chatType,
          clientId = clientId,
          event = event,
          ingestionDate = ingestionDate,
          messageRemoteId = messageRemoteId,
          messageType = messageType,
          objectHash = objectHash,
          requestingUserId = requestingUserId,
          responsePayload = responsePayload,
          responseStatus = responseStatus,
          status = status,
          conversationRemoteId = conversationRemoteId,
          type = type,
          userRemoteId = userRemoteId
      )
    } else {
      // Argument types must follow Data's constructor order exactly: boxed Long and Int for
      // ingestionDate and responseStatus, then the primitive Int mask, then the marker type, which
      // is passed as null.
      val localConstructor: Constructor<Data> = this.constructorRef ?: Data::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          bookmarkType,
          chatType,
          clientId,
          event,
          ingestionDate,
          messageRemoteId,
          messageType,
          objectHash,
          requestingUserId,
          responsePayload,
          responseStatus,
          status,
          conversationRemoteId,
          type,
          userRemoteId,
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected here instead of written as JSON null; callers that need null support must
   * wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written in a fixed order, using the same JSON keys that fromJson accepts, so
    // output can be read back by this adapter; whether null fields are emitted depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("bookmarkType")
    nullableStringAdapter.toJson(writer, value.bookmarkType)
    writer.name("chatType")
    nullableStringAdapter.toJson(writer, value.chatType)
    writer.name("clientId")
    nullableStringAdapter.toJson(writer, value.clientId)
    writer.name("event")
    nullableStringAdapter.toJson(writer, value.event)
    writer.name("ingestionDate")
    nullableLongAdapter.toJson(writer, value.ingestionDate)
    // The property messageRemoteId is written under the key "messageId", matching index 5 in
    // options.
    writer.name("messageId")
    nullableStringAdapter.toJson(writer, value.messageRemoteId)
    writer.name("messageType")
    nullableStringAdapter.toJson(writer, value.messageType)
    writer.name("objectHash")
    nullableStringAdapter.toJson(writer, value.objectHash)
    writer.name("requestingUserId")
    nullableStringAdapter.toJson(writer, value.requestingUserId)
    writer.name("responsePayload")
    nullableStringAdapter.toJson(writer, value.responsePayload)
    writer.name("responseStatus")
    nullableIntAdapter.toJson(writer, value.responseStatus)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    // conversationRemoteId is written under "threadId" and, below, userRemoteId under "userId",
    // mirroring how fromJson reads them.
    writer.name("threadId")
    nullableStringAdapter.toJson(writer, value.conversationRemoteId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userRemoteId)
    writer.endObject()
  }
}
