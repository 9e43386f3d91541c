/*
 * Converts Message.Entities.UserMention to and from a JSON object with the keys id, type,
 * indexStart and indexEnd, using Moshi. fromJson scans the keys in any order into nullable locals,
 * skips keys it does not know, and builds the object only after the JSON object is closed. toJson
 * writes the four keys in a fixed order through the shared String and Int adapters.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_Entities_UserMentionJsonAdapter(moshi: Moshi) : JsonAdapter<Message.Entities.UserMention>() {
    /**
     * selectName returns a position in this list, so branches 0 to 3 in fromJson map to id, type,
     * indexStart and indexEnd. Reordering these names without changing the branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "indexStart", "indexEnd")

    /**
     * This one String adapter reads and writes both id and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "indexStart")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("Message.Entities.UserMention").append(')')
    }

    override fun fromJson(reader: JsonReader): Message.Entities.UserMention {
        var id: String? = null
        var type: String? = null
        var indexStart: Int? = null
        var indexEnd: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch only overwrites
            // its local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws unexpectedNull at once, while a key that is absent is
                // caught only after the loop, by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> indexStart = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexStart",
                        "indexStart", reader)
                3 -> indexEnd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexEnd", "indexEnd",
                        reader)

            }
        }
        reader.endObject()
        // All four properties are required. For example, {"id":"u","type":"t","indexEnd":4} reads
        // to the end and then throws missingProperty for indexStart.
        return Message.Entities.UserMention(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                indexStart = indexStart ?: throw Util.missingProperty("indexStart", "indexStart", reader),
                indexEnd = indexEnd ?: throw Util.missingProperty("indexEnd", "indexEnd", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Message.Entities.UserMention?) {
        // The check comes before beginObject, so on null the writer is left untouched.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("indexStart")
        intAdapter.toJson(writer, value_.indexStart)
        writer.name("indexEnd")
        intAdapter.toJson(writer, value_.indexEnd)
        writer.endObject()
    }
}
