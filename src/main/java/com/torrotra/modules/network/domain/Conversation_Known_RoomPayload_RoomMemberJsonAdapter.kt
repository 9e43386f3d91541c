/*
 * Converts a single room member object to Conversation.Known.RoomPayload.RoomMember and back. The
 * JSON key userId is required and fills id, while owner is optional and fills isOwner. Unknown
 * keys are skipped on reading, and both known keys are always written.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Conversation_Known_RoomPayload_RoomMemberJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Conversation.Known.RoomPayload.RoomMember>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "owner")

    /**
     * Although the declared type is non-null, fromJson on this adapter still returns null for a
     * JSON null, which the caller then turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isOwner")

    override fun toString(): String = "GeneratedJsonAdapter(Conversation.Known.RoomPayload.RoomMember)"

    /**
     * For example, {"userId":"u1"} gives id "u1" and isOwner null. {"owner":true} fails after the
     * loop because id was never set, and {"userId":null} fails inside the loop.
     */
    override fun fromJson(reader: JsonReader): Conversation.Known.RoomPayload.RoomMember {
        var id: String? = null
        var isOwner: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "userId",
                        reader)
                1 -> isOwner = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Conversation.Known.RoomPayload.RoomMember(
                id = id ?: throw Util.missingProperty("id", "userId", reader),
                isOwner = isOwner
        )
    }

    /**
     * A null isOwner goes through the nullable adapter, so the owner key is still named.
     */
    override fun toJson(writer: JsonWriter, value_: Conversation.Known.RoomPayload.RoomMember?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.id)

        writer.name("owner")
        nullableBooleanAdapter.toJson(writer, value_.isOwner)

        writer.endObject()
    }
}
