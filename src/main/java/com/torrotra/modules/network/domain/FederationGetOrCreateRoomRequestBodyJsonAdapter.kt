/*
 * Converts FederationGetOrCreateRoomRequestBody to and from a JSON object whose only key,
 * "callees", holds an array. The list adapter is built from Moshi for List of call members, so
 * each element passes through whatever adapter Moshi resolves for the member type. Unknown keys
 * are skipped, while a missing or null "callees" throws.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FederationGetOrCreateRoomRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FederationGetOrCreateRoomRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("callees")

  /**
   * The parameterized List<CallMember> type lets Moshi choose its collection adapter and nest the
   * member adapter inside it for each element.
   */
  private val listOfFederationGetOrCreateRoomRequestBodyCallMemberAdapter:
      JsonAdapter<List<FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember::class.java),
      emptySet(), "callees")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("FederationGetOrCreateRoomRequestBody").append(')')
    }

  override fun fromJson(reader: JsonReader):
      FederationGetOrCreateRoomRequestBody {
    var callees:
        List<FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember>?
        = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An empty array is accepted and yields an empty list; only JSON null fails here.
            callees = listOfFederationGetOrCreateRoomRequestBodyCallMemberAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("callees", "callees", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject, so a body without "callees" is rejected as a
    // missing property.
    return FederationGetOrCreateRoomRequestBody(
        callees = callees ?: throw Util.missingProperty("callees", "callees", reader)
        )
  }

  override fun toJson(writer: JsonWriter,
      value_: FederationGetOrCreateRoomRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callees")
    // Elements are written in list order, each one through the member adapter.
    listOfFederationGetOrCreateRoomRequestBodyCallMemberAdapter.toJson(writer, value_.callees)
    writer.endObject()
  }
}
