/*
 * Reads and writes Token as a JSON object with optional status and message keys. A single nullable
 * string adapter handles both values, so a missing key or a JSON null leaves that property null,
 * and no key is required. Unknown keys are skipped, and output always names status before message.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * [JsonAdapter] for [Token].
 */
class TokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Token>() {
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    private val options = JsonReader.Options.of("status", "message")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Token {
        reader.beginObject()
        var status: String? = null
        var message: String? = null

        while (reader.hasNext()) {
            // Indices follow the options order, so 0 is status and 1 is message;
            // {"message":"ok","code":5} gives Token(null, "ok").
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)

                1 -> message = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Token(status, message)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Token?) {
        // A null Token throws instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Token)"
    }
}
