/*
 * Converts a MessageCustomEntity to and from a JSON object with the keys type, beginIndex,
 * endIndex and data. Reading gathers each key into a local nullable variable and builds the entity
 * only after the object closes, so a missing key or an explicit null fails with a Moshi
 * JsonDataException. Writing emits all four keys in a fixed order. The nested data object is
 * handled by the adapter Moshi supplies for MessageCustomEntity.Data.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Parses a MessageCustomEntity
 */
class MessageCustomEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MessageCustomEntity>() {
    /**
     * The position of each name sets the index that fromJson's when matches: 0 is type, 1 is
     * beginIndex, 2 is endIndex and 3 is data, so reordering this list sends values to the wrong
     * variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "beginIndex",
            "endIndex",
            "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")
    /**
     * One Int adapter reads and writes both beginIndex and endIndex.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "start")
    private val dataAdapter: JsonAdapter<MessageCustomEntity.Data> = moshi.adapter(MessageCustomEntity.Data::class.java, emptySet(),
            "data")

    override fun toString(): String = ("GeneratedJsonAdapter("
            + "MessageCustomEntity"
            + ")")

    override fun fromJson(reader: JsonReader): MessageCustomEntity {
        reader.beginObject()
        var type: String? = null
        var beginIndex: Int? = null
        var endIndex: Int? = null
        var data: MessageCustomEntity.Data? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key, so unrecognised keys are ignored rather than breaking the parse.
                    reader.skipValue()
                }

                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // An explicit JSON null throws here, while an absent key fails later at
                // construction; for example, {"beginIndex": null} fails on this line, but an
                // object with no beginIndex fails when the entity is built.
                1 -> beginIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "beginIndex", reader)
                2 -> endIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "endIndex", reader)
                3 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
            }
        }
        reader.endObject()
        return MessageCustomEntity(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                start = beginIndex ?: throw Util.missingProperty("start", "beginIndex", reader),
                end = endIndex ?: throw Util.missingProperty("end", "endIndex", reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageCustomEntity?) {

        // A null value cannot be written directly; callers that need null output must use
        // nullSafe() on this adapter.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("beginIndex")
        intAdapter.toJson(writer, value_.start)
        writer.name("endIndex")
        intAdapter.toJson(writer, value_.end)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
