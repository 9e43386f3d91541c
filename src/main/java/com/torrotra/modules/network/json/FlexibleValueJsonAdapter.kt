/*
 * Reads one JSON value into a FlexibleValue chosen by its next token, and writes one back as JSON
 * null when absent.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class FlexibleValueJsonAdapter : JsonAdapter<FlexibleValue>() {

    @ToJson
    override fun toJson(writer: JsonWriter, value: FlexibleValue?) {
        value?.toJson(writer) ?: writer.nullValue()
    }

    @FromJson
    override fun fromJson(reader: JsonReader): FlexibleValue {
        val token = reader.peek()
        // Arrays, objects and nulls are skipped whole and kept only as an unparsable token name.
        return when (token) {
            JsonReader.Token.BOOLEAN -> FlexibleValue(reader.nextBoolean())
            // Every number is read as a Double, so 3 comes back as 3.0.
            JsonReader.Token.NUMBER -> FlexibleValue(reader.nextDouble())
            JsonReader.Token.STRING -> FlexibleValue(reader.nextString())
            else -> FlexibleValue(token).also { reader.skipValue() }
        }
    }
}
