/*
 * Reads and writes WrappedContentKeysRequestBody as a JSON object with a single "streams" array,
 * handing the array to a List adapter for StreamIdAndRotationId built from Moshi. fromJson records
 * in a bit mask whether "streams" was present. If it was, fromJson calls the primary constructor.
 * Otherwise it calls the Kotlin synthetic default-argument constructor, so the declared empty-list
 * default applies. That constructor is found by reflection once and cached in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WrappedContentKeysRequestBodyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<WrappedContentKeysRequestBody>() {
    /**
     * Volatile so that a constructor cached by one thread is visible to other threads. Concurrent
     * first calls may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WrappedContentKeysRequestBody>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("streams")

    private val listOfStreamIdAndRotationIdAdapter: JsonAdapter<List<WrappedContentKeysRequestBody.StreamIdAndRotationId>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java,
                            WrappedContentKeysRequestBody.StreamIdAndRotationId::class.java),
                    emptySet(),
                    "streams"
            )

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("WrappedContentKeysRequestBody").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WrappedContentKeysRequestBody {
        var streams: List<WrappedContentKeysRequestBody.StreamIdAndRotationId>? = null
        // Bit 0 is cleared once "streams" has been read; a set bit tells the
        // synthetic constructor to use the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    streams =
                            listOfStreamIdAndRotationIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "streams",
                                    "streams",
                                    reader
                            )
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked value: -1 and 1.inv() is -1 and -2, which gives -2. This means "streams" was read
        // and no default is needed, and the cast holds because streams was assigned in that
        // branch.
        if (mask0 == -2) {
            return WrappedContentKeysRequestBody(
                    streams as List<WrappedContentKeysRequestBody.StreamIdAndRotationId>
            )
        }
        // The parameters are the list, the mask and the default-constructor marker. Passing mask
        // -1 with a null list makes the constructor substitute emptyList().
        val localConstructor: Constructor<WrappedContentKeysRequestBody> = this.constructorRef
                ?: WrappedContentKeysRequestBody::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(streams, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: WrappedContentKeysRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streams")
        listOfStreamIdAndRotationIdAdapter.toJson(writer, value_.streams)
        writer.endObject()
    }
}
