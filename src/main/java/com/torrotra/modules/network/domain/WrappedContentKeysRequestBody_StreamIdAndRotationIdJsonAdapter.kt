/*
 * Converts WrappedContentKeysRequestBody.StreamIdAndRotationId to and from a JSON object with the
 * keys "streamId" and "rotationId", using a String adapter and a primitive long adapter obtained
 * from Moshi. fromJson gathers both values in nullable locals while looping over the object,
 * ignores unknown keys, and constructs the pair after endObject. toJson writes both keys in a
 * fixed order and rejects a null value.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WrappedContentKeysRequestBody_StreamIdAndRotationIdJsonAdapter(moshi: Moshi) :
        JsonAdapter<WrappedContentKeysRequestBody.StreamIdAndRotationId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streamId", "rotationId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "streamId")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "rotationId")

    override fun toString(): String {
        return buildString(73) {
            append("GeneratedJsonAdapter(")
            append("WrappedContentKeysRequestBody.StreamIdAndRotationId")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WrappedContentKeysRequestBody.StreamIdAndRotationId {
        var streamId: String? = null
        var rotationId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "streamId" and index 1 is "rotationId", following options. A JSON null
            // for either throws through unexpectedNull instead of being stored, and a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> streamId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamId", "streamId", reader)
                1 -> rotationId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rotationId", "rotationId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required, so an object such as {"streamId":"a"} fails here with
        // missingProperty for rotationId.
        return WrappedContentKeysRequestBody.StreamIdAndRotationId(
                streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
                rotationId ?: throw Util.missingProperty("rotationId", "rotationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: WrappedContentKeysRequestBody.StreamIdAndRotationId?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamId")
        stringAdapter.toJson(writer, value_.streamId)
        writer.name("rotationId")
        longAdapter.toJson(writer, value_.rotationId)
        writer.endObject()
    }
}
