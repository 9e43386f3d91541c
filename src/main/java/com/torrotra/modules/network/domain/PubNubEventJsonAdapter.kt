/*
 * Converts PubNubEvent objects to and from JSON objects that have the keys "allowNotification" and
 * "data". Each value is read or written by a nested Moshi adapter: a boxed Boolean adapter, and a
 * Data adapter that Moshi resolves from the same instance. While reading, a bitmask records which
 * parameters were present. That mask decides whether the primary constructor is called directly or
 * a cached reflective constructor fills in defaults.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.PubNubEvent.Data
import java.lang.reflect.Constructor

@Suppress("MemberVisibilityCanBePrivate")
internal class PubNubEventJsonAdapter(moshi: Moshi) : JsonAdapter<PubNubEvent>() {

    /**
     * The order of these names sets the indices that selectName returns, so the when branches
     * below must match it: 0 is allowNotification and 1 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allowNotification", "data")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowNotification")

    private val nullableDataAdapter: JsonAdapter<Data?> =
        moshi.adapter(Data::class.java, emptySet(), "data")

    /**
     * Filled in lazily by the first fromJson that needs defaults; if two threads race, each may
     * look the constructor up once, with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<PubNubEvent>? = null

    override fun toString(): String =
        StringBuilder(33).append("GeneratedJsonAdapter(").append("PubNubEvent").append(')').toString()

    override fun fromJson(reader: JsonReader): PubNubEvent {
        var allowNotification: Boolean? = null
        var data: Data? = null
        // All bits start set; a bit is cleared once its key is read, even when the JSON value is
        // null, so an explicit null is kept rather than replaced by a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    allowNotification = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                // Reading "data" clears no mask bit, so only allowNotification decides which
                // construction path below is taken.
                1 -> data = nullableDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If allowNotification was read, mask is 0xfffffffe (-2) and the constructor is called
        // directly; if it was absent, mask stays -1, bit 0 is set, and Kotlin's default-argument
        // constructor supplies that parameter's default.
        return if (mask0 == 0xfffffffe.toInt()) {
            PubNubEvent(
                allowNotification = allowNotification,
                data = data
            )
        } else {
            // The parameter list must match PubNubEvent's default-argument constructor: its two
            // properties, then the Int mask, then the marker passed as null below.
            val localConstructor: Constructor<PubNubEvent> = this.constructorRef ?: PubNubEvent::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, PubNubEvent.Data::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                allowNotification,
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PubNubEvent?) {
        // Null events are rejected rather than written as JSON null; null fields inside the event
        // go through the nullable adapters, and the writer's serializeNulls setting decides
        // whether they appear.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowNotification")
        nullableBooleanAdapter.toJson(writer, value.allowNotification)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
