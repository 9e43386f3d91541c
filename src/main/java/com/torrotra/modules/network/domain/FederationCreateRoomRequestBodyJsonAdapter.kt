/*
 * Converts FederationCreateRoomRequestBody to and from JSON, reading the three required string
 * keys into locals and constructing the body after the object closes. One String adapter, obtained
 * from Moshi at construction, handles every value in both directions. The keys written by toJson
 * match the options table, so output that is read back yields an equal body.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")

class FederationCreateRoomRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<FederationCreateRoomRequestBody>() {

    /**
     * selectName returns 0, 1 or 2 in this order, matching the when branches; externalNetwork and
     * ownerSymphonyId map to properties with different names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("externalNetwork",
            "ownerSymphonyId", "roomName")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "externalNetworkName")

    /**
     * 53 is the built string's length: 21 for the prefix, 31 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("FederationCreateRoomRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): FederationCreateRoomRequestBody {
        var externalNetworkName: String? = null
        var ownerUserId: String? = null
        var roomName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    externalNetworkName = stringAdapter.fromJson(reader)
                    // The String adapter returns JSON null as null, and it is rejected
                    // immediately, so "roomName": null fails even though the key is present.
                    if (externalNetworkName == null) {
                        throw Util.unexpectedNull("externalNetworkName", "externalNetwork",
                                reader)
                    }
                }
                1 -> {
                    ownerUserId = stringAdapter.fromJson(reader)
                    if (ownerUserId == null) {
                        throw Util.unexpectedNull("ownerUserId", "ownerSymphonyId", reader)
                    }
                }
                2 -> {
                    roomName = stringAdapter.fromJson(reader)
                    if (roomName == null) {
                        throw Util.unexpectedNull("roomName", "roomName", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null. An object holding only externalNetwork
        // and ownerSymphonyId fails at the roomName check.
        if (externalNetworkName == null) {
            throw Util.missingProperty("externalNetworkName", "externalNetwork", reader)
        }
        if (ownerUserId == null) {
            throw Util.missingProperty("ownerUserId", "ownerSymphonyId", reader)
        }
        if (roomName == null) {
            throw Util.missingProperty("roomName", "roomName", reader)
        }
        return FederationCreateRoomRequestBody(
            externalNetworkName = externalNetworkName,
            ownerUserId = ownerUserId,
            roomName = roomName
        )
    }

    override fun toJson(writer: JsonWriter, value_: FederationCreateRoomRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("externalNetwork")
        stringAdapter.toJson(writer, value_.externalNetworkName)
        writer.name("ownerSymphonyId")
        stringAdapter.toJson(writer, value_.ownerUserId)
        writer.name("roomName")
        stringAdapter.toJson(writer, value_.roomName)
        writer.endObject()
    }
}
