/*
 * Converts WrappedContentKeysV1 to and from a JSON object with the keys offset, data and
 * totalMatched. Unknown keys are skipped while reading. fromJson gathers the three values into
 * nullable locals and tracks in a mask whether data appeared. It then calls the direct constructor
 * or, when data is missing, the reflective defaults constructor so the empty-list default applies.
 * toJson writes all three keys in a fixed order.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WrappedContentKeysV1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedContentKeysV1>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "data", "totalMatched")
    /**
     * A single Int adapter serves both offset and totalMatched.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")
    private val listOfWrappedContentKeyV1Adapter: JsonAdapter<List<WrappedContentKeysV1.WrappedContentKeyV1>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WrappedContentKeysV1.WrappedContentKeyV1::class.java),
            emptySet(), "wrappedContentKeys")

    @Volatile
    private var constructorRef: Constructor<WrappedContentKeysV1>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WrappedContentKeysV1").append(')')
    }

    override fun fromJson(reader: JsonReader): WrappedContentKeysV1 {
        // Bit 1 matches data, the second constructor parameter; it is cleared only when data is
        // read.
        var wrappedContentKeysFlag = -1

        var offset: Int? = null
        var wrappedContentKeys: List<WrappedContentKeysV1.WrappedContentKeyV1>? = null
        var totalMatched: Int? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            var selectedName = reader.selectName(options)
            when (selectedName) {
                // A JSON null for offset throws at once, while an absent offset is only detected
                // after the object ends.
                0 -> offset = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offset", "offset", reader)
                1 -> {
                    wrappedContentKeys = listOfWrappedContentKeyV1Adapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wrappedContentKeys", "data", reader)
                    wrappedContentKeysFlag = wrappedContentKeysFlag and 0x2.inv()
                }
                2 -> totalMatched = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalMatched", "totalMatched", reader)
                // Unknown name, skip
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The check is against ~2 (-3), true only when data was present; offset and totalMatched
        // still throw missingProperty if absent.
        if (wrappedContentKeysFlag == 0xFFFFFFFD.toInt()) {
            return WrappedContentKeysV1(
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                wrappedContentKeys = wrappedContentKeys!!,
                totalMatched = totalMatched ?: throw Util.missingProperty("totalMatched", "totalMatched", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor =
                this.constructorRef ?: WrappedContentKeysV1::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // Example: {"offset":0,"totalMatched":5} leaves the mask at -1, so data becomes
            // emptyList(); the null list passed here is ignored, and the two required values are
            // still checked before the call.
            return localConstructor.newInstance(
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                wrappedContentKeys,
                totalMatched ?: throw Util.missingProperty("totalMatched", "totalMatched", reader),
                wrappedContentKeysFlag, null
            )
        }
    }


    /**
     * Throws on null rather than writing JSON null; nullSafe() is needed for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: WrappedContentKeysV1?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        // The Kotlin field wrappedContentKeys is written under the JSON name data, matching what
        // fromJson reads.
        writer.name("data")
        listOfWrappedContentKeyV1Adapter.toJson(writer, value_.wrappedContentKeys)
        writer.name("totalMatched")
        intAdapter.toJson(writer, value_.totalMatched)
        writer.endObject()
    }
}
