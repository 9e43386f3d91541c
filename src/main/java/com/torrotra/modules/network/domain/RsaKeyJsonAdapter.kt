/*
 * Converts RsaKey to and from a JSON object with keys privateKey and publicKey. One String
 * delegate serves both fields. fromJson skips unknown keys and throws if either key is null or
 * absent, so every RsaKey it returns has both strings. toJson writes both keys in table order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RsaKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RsaKey>() {
    private val options: JsonReader.Options = JsonReader.Options.of("privateKey", "publicKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "privateKey")

    /**
     * Capacity 28 is the exact result length: 21 prefix chars, 6 for RsaKey and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("RsaKey").append(')') }

    override fun fromJson(reader: JsonReader): RsaKey {
        reader.beginObject()
        var privateKey: String? = null
        var publicKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws here with the JSON path; an absent key is caught instead
                // by missingProperty after endObject.
                0 ->
                        privateKey = stringAdapter.fromJson(reader) ?:
                                throw Util.unexpectedNull("privateKey", "privateKey", reader)
                1 ->
                        publicKey = stringAdapter.fromJson(reader) ?:
                                throw Util.unexpectedNull("publicKey", "publicKey", reader)
            }
        }
        reader.endObject()
        return RsaKey(
            privateKey = privateKey ?: throw Util.missingProperty("privateKey", "privateKey",
                reader),
            publicKey = publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader)
        )
    }

    /**
     * A null RsaKey throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RsaKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("privateKey")
        stringAdapter.toJson(writer, value_.privateKey)
        writer.name("publicKey")
        stringAdapter.toJson(writer, value_.publicKey)
        writer.endObject()
    }
}
