/*
 * Converts Meeting.JoinedUsers to and from a JSON object with two required string keys, userId and
 * deviceType. fromJson skips unknown keys and collects the two values in any order. It then builds
 * the object only if both are present and non-null. toJson always writes both keys in a fixed
 * order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Meeting_JoinedUsersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meeting.JoinedUsers>() {
  /**
   * Option indices 0 and 1 pick the when branches below, and one String adapter reads both keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "deviceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Meeting.JoinedUsers").append(')')
    }

  override fun fromJson(reader: JsonReader): Meeting.JoinedUsers {
    var userId: String? = null
    var deviceType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // If a key repeats, the later value overwrites the earlier one; a JSON null throws at
        // once.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
      }
    }
    reader.endObject()
    // Both keys are required. If both are absent, only userId is reported, because it is checked
    // first.
    if (userId == null) {
      throw Util.missingProperty("userId", "userId", reader)
    } else if (deviceType == null) {
      throw Util.missingProperty("deviceType", "deviceType", reader)
    }
    return Meeting.JoinedUsers(userId, deviceType)
  }

  override fun toJson(writer: JsonWriter, `value`: Meeting.JoinedUsers?) {
    // A null value throws here; wrap the adapter with nullSafe() to allow null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value.deviceType)
    writer.endObject()
  }
}
