/*
 * Reads and writes JsonWebTokenAuthentication by hand. Keys are matched through a prebuilt options
 * table, and values go through Moshi's Int and String adapters. Unknown keys are skipped, and a
 * missing key leaves its field null. Writing always emits both keys, with JSON null where a field
 * is null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonWebTokenAuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<JsonWebTokenAuthentication>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is expires_in and 1 is
     * access_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expires_in", "access_token")

    /**
     * Uses the boxed Integer type, so a JSON null is read as null rather than failing as it would
     * for a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("JsonWebTokenAuthentication")
        append(')')
    }

    override fun fromJson(reader: JsonReader): JsonWebTokenAuthentication {
        var expiresIn: Int? = null
        var accessToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the last value wins, because each read overwrites the local.
                0 -> expiresIn = nullableIntAdapter.fromJson(reader)
                1 -> accessToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonWebTokenAuthentication(expiresIn, accessToken)
    }

    override fun toJson(writer: JsonWriter, value_: JsonWebTokenAuthentication?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expires_in")
        nullableIntAdapter.toJson(writer, value_.expiresIn)
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.endObject()
    }
}
