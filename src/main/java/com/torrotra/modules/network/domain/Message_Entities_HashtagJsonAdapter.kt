/*
 * Converts between a JSON hashtag object and Message.Entities.Hashtag, whose four keys id, type,
 * indexStart and indexEnd match their property names. Every key is required, so no bitmask or
 * reflective constructor is needed. fromJson collects the values and rejects a null from either
 * adapter with unexpectedNull. After the loop it reports the first absent key with
 * missingProperty.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

internal class Message_Entities_HashtagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.Entities.Hashtag>() {
    /**
     * The order of keys sets the selectName indexes 0 to 3 that the when branches in fromJson rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "indexStart",
        "indexEnd")

    /**
     * This single string adapter reads and writes both id and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * This primitive int adapter is shared by indexStart and indexEnd.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "indexStart")

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("Message.Entities.Hashtag").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Message.Entities.Hashtag {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var indexStart: Int? = null
        var indexEnd: Int? = null
        // Keys may arrive in any order, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }

                2 -> {
                    indexStart = intAdapter.fromJson(reader)
                    if (indexStart == null) {
                        throw unexpectedNull("indexStart", "indexStart", reader)
                    }
                }

                3 -> {
                    indexEnd = intAdapter.fromJson(reader)
                    if (indexEnd == null) {
                        throw unexpectedNull("indexEnd", "indexEnd", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked in declaration order, so a payload missing both type and indexEnd
        // fails naming type. The two indices are passed through without being compared or
        // range-checked.
        return Message.Entities.Hashtag(
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            indexStart = indexStart ?: throw missingProperty("indexStart", "indexStart", reader),
            indexEnd = indexEnd ?: throw missingProperty("indexEnd", "indexEnd", reader)
        )
    }

    /**
     * All four keys are written in fixed order. A null Hashtag is refused rather than written, so
     * nullable use needs nullSafe().
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Message.Entities.Hashtag?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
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
