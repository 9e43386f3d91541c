/*
 * Converts a WrappedContentKeysMultipleRequestBody.WrappedContentKeyId to and from a JSON object
 * with the keys "threadId" and "rotationId", where "threadId" carries the conversationId property.
 * Reading matches each name against the precomputed options and passes the value to a String or
 * Long adapter taken from Moshi. The object is built only after the whole JSON object has been
 * consumed. Writing emits both keys in a fixed order and rejects a null value.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WrappedContentKeysMultipleRequestBody_WrappedContentKeyIdJsonAdapter(moshi: Moshi) :
        JsonAdapter<WrappedContentKeysMultipleRequestBody.WrappedContentKeyId>() {

    /**
     * The order here matters: selectName returns 0 for "threadId" and 1 for "rotationId", matching
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("threadId", "rotationId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "conversationId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "rotationId")

    override fun toString(): String {
        return buildString(79) {
            append("GeneratedJsonAdapter(")
            append("WrappedContentKeysMultipleRequestBody.WrappedContentKeyId")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader):
            WrappedContentKeysMultipleRequestBody.WrappedContentKeyId {
        var conversationId: String? = null
        var rotationId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. Names not in options give -1 and their
            // values are skipped, so extra fields are tolerated.
            when (reader.selectName(options)) {
                0 -> conversationId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conversationId", "threadId", reader)
                1 -> rotationId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rotationId", "rotationId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required. An absent key throws through missingProperty, and
        // conversationId is reported under its JSON name "threadId".
        return WrappedContentKeysMultipleRequestBody.WrappedContentKeyId(
                conversationId ?: throw Util.missingProperty("conversationId", "threadId", reader),
                rotationId ?: throw Util.missingProperty("rotationId", "rotationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: WrappedContentKeysMultipleRequestBody.WrappedContentKeyId?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("threadId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("rotationId")
        longAdapter.toJson(writer, value_.rotationId)
        writer.endObject()
    }
}
