/*
 * Reads and writes FederationRoom as a JSON object with seven keys. fromJson fills one nullable
 * local per key and ignores unknown keys. It constructs the room only once the object closes.
 * toJson emits every property in the same order as options. The six string properties share one
 * String adapter, and membersCount uses an Int adapter, both fetched from Moshi at construction.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FederationRoomJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FederationRoom>() {
  /**
   * The positions here, 0 for streamId through 6 for membersCount, must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("streamId", "roomName",
      "advisorSymphonyId", "created", "updated", "roomType", "membersCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "streamId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "membersCount")

  /**
   * 36 is the exact result length: 21 for the prefix, 14 for FederationRoom and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FederationRoom").append(')') }

  override fun fromJson(reader: JsonReader): FederationRoom {
    var streamId: String? = null
    var roomName: String? = null
    var advisorSymphonyId: String? = null
    var created: String? = null
    var updated: String? = null
    var roomType: String? = null
    // This is a nullable Int rather than a default of zero, so a missing membersCount stays
    // distinct from a real count of 0 and is reported by missingProperty.
    var membersCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For input such as {"extra":1,"roomName":"A"}, the extra key yields -1 and is skipped along
      // with its value, while roomName sets index 1; a repeated key overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> streamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamId",
            "streamId", reader)
        1 -> roomName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomName",
            "roomName", reader)
        2 -> advisorSymphonyId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("advisorSymphonyId", "advisorSymphonyId", reader)
        3 -> created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        4 -> updated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated",
            "updated", reader)
        5 -> roomType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomType",
            "roomType", reader)
        6 -> membersCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("membersCount", "membersCount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Presence is checked only after the closing brace, so an object with several absent keys
    // fails on the first of them in constructor argument order, starting with streamId.
    reader.endObject()
    return FederationRoom(
        streamId = streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
        roomName = roomName ?: throw Util.missingProperty("roomName", "roomName", reader),
        advisorSymphonyId = advisorSymphonyId ?: throw
            Util.missingProperty("advisorSymphonyId", "advisorSymphonyId", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        updated = updated ?: throw Util.missingProperty("updated", "updated", reader),
        roomType = roomType ?: throw Util.missingProperty("roomType", "roomType", reader),
        membersCount = membersCount ?: throw Util.missingProperty("membersCount", "membersCount",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FederationRoom?) {
    // A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() lets
    // it accept null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamId")
    stringAdapter.toJson(writer, value_.streamId)
    writer.name("roomName")
    stringAdapter.toJson(writer, value_.roomName)
    writer.name("advisorSymphonyId")
    stringAdapter.toJson(writer, value_.advisorSymphonyId)
    writer.name("created")
    stringAdapter.toJson(writer, value_.created)
    writer.name("updated")
    stringAdapter.toJson(writer, value_.updated)
    writer.name("roomType")
    stringAdapter.toJson(writer, value_.roomType)
    writer.name("membersCount")
    intAdapter.toJson(writer, value_.membersCount)
    writer.endObject()
  }
}
