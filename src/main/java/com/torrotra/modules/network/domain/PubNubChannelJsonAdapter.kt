/*
 * Converts PubNubChannel to and from a JSON object by walking Moshi's reader and writer directly.
 * fromJson matches each key against a fixed options table and reads every value through one shared
 * nullable-string adapter. It also records in a bit mask which defaulted properties appeared. If
 * both appeared it calls the plain constructor; otherwise it calls Kotlin's default-arguments
 * constructor, which it looks up by reflection once and then caches. toJson writes the four keys
 * in a fixed order and rejects a null root value.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PubNubChannelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PubNubChannel>() {
    /**
     * The key order fixes the indexes 0 to 3 that the when branches below depend on, and
     * selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "status",
            "pubNubChannel", "pubNubSubscribeKey")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<PubNubChannel>? = null

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("PubNubChannel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PubNubChannel {
        var message: String? = null
        var status: String? = null
        var pubNubChannel: String? = null
        var pubNubSubscribeKey: String? = null
        // Every bit starts set, and a set bit tells the default-arguments constructor to use that
        // property's default. Only bits 2 and 3 are ever cleared, because message and status have
        // no defaults.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    status = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    pubNubChannel = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0xffffffff.toInt() - 0b100)
                }
                3 -> {
                    pubNubSubscribeKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0xffffffff.toInt() - 0b1000)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted fields were present, so the primary constructor can be used directly
        if (mask == 0xfffffff3.toInt()) {
            return PubNubChannel(
                    message, status, pubNubChannel, pubNubSubscribeKey)
        } else {
            // Threads that race here may each look the constructor up, but they all store the same
            // result.
            val localConstructor: Constructor<PubNubChannel> = this.constructorRef
                ?: PubNubChannel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                    message,
                    status,
                    pubNubChannel,
                    pubNubSubscribeKey,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PubNubChannel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("pubNubChannel")
        nullableStringAdapter.toJson(writer, value.pubNubChannel)
        writer.name("pubNubSubscribeKey")
        nullableStringAdapter.toJson(writer, value.pubNubSubscribeKey)
        writer.endObject()
    }
}
