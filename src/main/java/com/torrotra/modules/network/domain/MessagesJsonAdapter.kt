/*
 * Converts Messages to and from a JSON object whose only known key, envelopes, holds an array, and
 * hands each element to Moshi's adapter for Messages.Envelope. Since envelopes has a default,
 * fromJson uses a bit mask to record whether the key was present. It then either calls the public
 * constructor or calls a synthetic defaults constructor, which it finds once by reflection and
 * caches in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessagesJsonAdapter(moshi: Moshi) : JsonAdapter<Messages>() {
    private val options: JsonReader.Options = JsonReader.Options.of("envelopes")

    private val listOfEnvelopeAdapter: JsonAdapter<List<Messages.Envelope>> = moshi.adapter(Types.newParameterizedType(List::class.java, Messages.Envelope::class.java), emptySet(), "envelopes")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Messages").append(')')
    }

    override fun fromJson(reader: JsonReader): Messages {
        var envelopes: List<Messages.Envelope>? = null
        // mask0 starts with all bits set. While bit 0 is still set, envelopes was absent and must
        // take its default.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    envelopes = listOfEnvelopeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("envelopes",
                            "envelopes", reader)
                    // Clearing bit 0 records that envelopes was given, which turns -1 into -2.
                    `mask0` = `mask0` and 1.inv()
                }

            }
        }
        reader.endObject()
        // -2 means the one defaulted parameter was supplied, so the plain constructor is used. The
        // !! holds because bit 0 is cleared only after envelopes has been assigned.
        return if (`mask0` == -2) {
            Messages(
                    envelopes = envelopes!!
            )
        } else {
            // The synthetic constructor takes the property, the mask and a marker. When mask0 is
            // -1, it replaces the null envelopes with emptyList(). Two threads may both do the
            // lookup, and each stores the constructor it found.
            val localConstructor = constructorRef ?:
                    Messages::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            localConstructor.newInstance(
                    envelopes,
                    `mask0`,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Messages?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("envelopes")
        listOfEnvelopeAdapter.toJson(writer, value_.envelopes)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Messages>? = null
}
