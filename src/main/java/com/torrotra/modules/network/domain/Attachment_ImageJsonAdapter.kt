/*
 * Converts Attachment.Image to and from a JSON object whose single read key, "600", maps to large.
 * Unknown keys are skipped, and a one-bit mask records whether "600" appeared; a missing key sends
 * construction through a cached reflective defaults constructor.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Attachment_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Attachment.Image>() {
    private val options: JsonReader.Options = JsonReader.Options.of("600")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "large")

    @Volatile
    private var constructorRef: Constructor<Attachment.Image>? = null

    override fun fromJson(reader: JsonReader): Attachment.Image {
        // A set bit marks a parameter absent from the JSON, left to its default value
        var mask = 0xffffffff.toInt()
        var large: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Bit 0 is cleared even when the value is JSON null.
                    large = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is tracked. When "600" is present the mask is 0xfffffffe and the constructor
        // is called directly; an object like {} keeps 0xffffffff and uses the defaults
        // constructor, which leaves large null.
        if (mask == 0xfffffffe.toInt()) {
            return Attachment.Image(large)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the value, the mask and the marker, which is passed as null.
                // The lookup runs once and is then reused through the volatile constructorRef.
                localConstructor = Attachment.Image::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(large, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Attachment.Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The "600" key is always written; when large is null, the writer emits or drops it
        // according to its serializeNulls setting.
        writer.name("600")
        nullableStringAdapter.toJson(writer, value_.large)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Attachment.Image)"
    }
}
