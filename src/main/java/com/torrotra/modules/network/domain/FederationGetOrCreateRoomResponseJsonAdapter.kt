/*
 * Converts between a JSON object with the keys streamId, advisorSymphonyId and calleesSymphonyIds
 * and a FederationGetOrCreateRoomResponse. fromJson collects each known key into a nullable local
 * and skips any other key. It builds the response only after the whole object is read, and fails
 * if a key never appeared. toJson writes all three keys in a fixed order through the same two
 * child adapters, both taken once from the constructor's Moshi.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FederationGetOrCreateRoomResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FederationGetOrCreateRoomResponse>() {
  /**
   * The order of these names fixes the indexes 0, 1 and 2 that selectName returns in fromJson, so
   * reordering them means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("streamId", "advisorSymphonyId",
      "calleesSymphonyIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "streamId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "calleesSymphonyIds")

  /**
   * The capacity 55 is the exact length of the result: 21 characters for the prefix, 33 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FederationGetOrCreateRoomResponse")
          .append(')') }

  override fun fromJson(reader: JsonReader): FederationGetOrCreateRoomResponse {
    var streamId: String? = null
    var advisorSymphonyId: String? = null
    var calleesSymphonyIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key given twice keeps its last value, and a JSON null for any known key throws at once
      // rather than counting as absent.
      when (reader.selectName(options)) {
        0 -> streamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamId",
            "streamId", reader)
        1 -> advisorSymphonyId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("advisorSymphonyId", "advisorSymphonyId", reader)
        2 -> calleesSymphonyIds = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("calleesSymphonyIds", "calleesSymphonyIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FederationGetOrCreateRoomResponse(
        streamId = streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
        advisorSymphonyId = advisorSymphonyId ?: throw
            Util.missingProperty("advisorSymphonyId", "advisorSymphonyId", reader),
        calleesSymphonyIds = calleesSymphonyIds ?: throw
            Util.missingProperty("calleesSymphonyIds", "calleesSymphonyIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FederationGetOrCreateRoomResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamId")
    stringAdapter.toJson(writer, value_.streamId)
    writer.name("advisorSymphonyId")
    stringAdapter.toJson(writer, value_.advisorSymphonyId)
    writer.name("calleesSymphonyIds")
    listOfStringAdapter.toJson(writer, value_.calleesSymphonyIds)
    writer.endObject()
  }
}
