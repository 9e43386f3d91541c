/*
 * Reads and writes Message.Sender as a JSON object whose string keys id and prettyName are both
 * required and non-null. fromJson collects the keys into nullable locals in any order and builds
 * the object once endObject has run. toJson writes both keys in that order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_SenderJsonAdapter(moshi: Moshi) : JsonAdapter<Message.Sender>() {
    /**
     * selectName returns 0 for id and 1 for prettyName, and these match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "prettyName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Message.Sender").append(')')
    }

    override fun fromJson(reader: JsonReader): Message.Sender {
        var id: String? = null
        var prettyName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for either key throws at once. A key that appears twice keeps its
                // last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> prettyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prettyName",
                        "prettyName", reader)

            }
        }
        reader.endObject()
        // Missing keys are found only here, after the object is closed. For example, {"id":"a"} is
        // read fully and then fails on prettyName.
        return Message.Sender(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                prettyName = prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Message.Sender?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("prettyName")
        stringAdapter.toJson(writer, value_.prettyName)
        writer.endObject()
    }
}
