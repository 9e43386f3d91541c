/*
 * Converts a Meetings object to and from a JSON object whose one recognised key is "conferences",
 * holding a list of Meeting values. Reading walks the object's names, hands the list to a Moshi
 * list adapter, skips any other key, and records in a bitmask whether "conferences" appeared. If
 * it did, the plain constructor is used; otherwise a defaults constructor is found by reflection
 * and cached for later calls.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class MeetingsJsonAdapter(moshi: Moshi) : JsonAdapter<Meetings>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("conferences")

    /**
     * Resolved once from the Moshi instance; "meetings" is the property name given in error
     * messages.
     */
    private val listOfMeetingAdapter: JsonAdapter<List<Meeting>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Meeting::class.java),
                    emptySet(), "meetings")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Meetings>? = null

    override fun toString(): String {
        return StringBuilder(30)
                .append("GeneratedJsonAdapter(").append("Meetings").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): Meetings {
        var meetings: List<Meeting>? = null
        // Bits stay set for properties absent from the JSON, so their defaults are used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 for "conferences" and -1 for any name not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    meetings = listOfMeetingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetings",
                            "conferences", reader)
                    // Clearing bit 0 turns -1 into -2, the value tested after the loop.
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means "conferences" was read, so meetings is non-null here.
        return if (mask0 == -2) {
            Meetings(
                    meetings!!
            )
        } else {
            // Synthetic defaults constructor fills in the missing properties
            val localConstructor: Constructor<Meetings> = constructorRef
                    ?: Meetings::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The mask tells the constructor which parameters to default; the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(meetings, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meetings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conferences")
        listOfMeetingAdapter.toJson(writer, value_.meetings)
        writer.endObject()
    }
}
