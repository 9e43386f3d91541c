/*
 * Converts SuppressMessage to and from a JSON object with the keys messageId, suppressed,
 * suppressedAt and message. Three nullable adapters, taken once from the Moshi instance, convert
 * the field values. Reading walks the object key by key and keeps the last value seen for each
 * key. Writing emits the four keys in a fixed order, and neither direction requires any key to be
 * present.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * [JsonAdapter] for [SuppressMessage].
 */
class SuppressMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SuppressMessage>() {
    /**
     * One nullable string adapter is shared by messageId and message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "messageId")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "suppressed")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "suppressedAt")
    private val options = JsonReader.Options.of("messageId", "suppressed", "suppressedAt", "message")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SuppressMessage {
        reader.beginObject()
        var messageId: String? = null
        var suppressed: Boolean? = null
        var suppressedAt: Long? = null
        var message: String? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there. For
            // example, {"messageId":"a","x":1,"suppressed":true} yields messageId "a" and
            // suppressed true, skips x, and leaves the other two fields null.
            when (reader.selectName(options)) {
                0 -> messageId = nullableStringAdapter.fromJson(reader)

                1 -> suppressed = nullableBooleanAdapter.fromJson(reader)

                2 -> suppressedAt = nullableLongAdapter.fromJson(reader)

                3 -> message = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // A -1 from selectName leaves the name unread, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SuppressMessage(messageId, suppressed, suppressedAt, message)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SuppressMessage?) {
        // A null input is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value_.messageId)
        writer.name("suppressed")
        nullableBooleanAdapter.toJson(writer, value_.suppressed)
        writer.name("suppressedAt")
        nullableLongAdapter.toJson(writer, value_.suppressedAt)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SuppressMessage)"
    }
}
