/*
 * Reads and writes SuppressMessageRequestBody as a JSON object with a single messageId key. The
 * adapter enforces the non-null property in two ways. A JSON null value fails while that key is
 * read. A missing key fails only after the whole object has been consumed.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SuppressMessageRequestBody].
 */
class SuppressMessageRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<SuppressMessageRequestBody>() {
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")
    private val options = JsonReader.Options.of("messageId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SuppressMessageRequestBody)"
    }

    override fun fromJson(reader: JsonReader): SuppressMessageRequestBody {
        reader.beginObject()
        var messageId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for messageId throws at once; if the key repeats, the last
                // non-null value wins.
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("messageId", "messageId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If messageId is still null here, the key never appeared, so {} throws a missing-property
        // error.
        return SuppressMessageRequestBody(
                messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SuppressMessageRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.messageId)
        writer.endObject()
    }
}
