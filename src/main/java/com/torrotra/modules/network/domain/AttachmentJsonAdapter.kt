/*
 * Converts Attachment to and from a JSON object with Moshi, passing each value to a nullable
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order, skips
 * unknown ones and records in a bit mask which of the nine properties appeared. When all nine
 * appear it calls the primary constructor; otherwise it uses a defaults constructor found by
 * reflection and cached in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<Attachment>() {
    /**
     * Key order fixes the index selectName returns, so index i maps to constructor parameter i and
     * to mask bit i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fileId", "name", "contentType",
            "sizeInBytes", "images", "height", "width", "encrypted", "blocked")

    /**
     * One adapter serves id, name and contentType; the last argument names the property for
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "sizeInBytes")

    private val nullableImageAdapter: JsonAdapter<Attachment.Image?> =
            moshi.adapter<Attachment.Image?>(Attachment.Image::class.java, emptySet(), "image")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "height")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isEncrypted")

    @Volatile
    private var constructorRef: Constructor<Attachment>? = null

    override fun fromJson(reader: JsonReader): Attachment {
        // A set bit marks a parameter absent from the JSON, left to its default value
        var mask = 0xffffffff.toInt()
        var id: String? = null
        var name: String? = null
        var contentType: String? = null
        var sizeInBytes: Long? = null
        var image: Attachment.Image? = null
        var height: Int? = null
        var width: Int? = null
        var isEncrypted: Boolean? = null
        var isBlocked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a key outside options; both its name and its value are skipped so the
            // reader stays aligned. A repeated key is read again, and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Clearing bit 0 marks the key as present even when its JSON value is null, so
                    // an explicit null and a missing key both end as null, but by different paths.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    sizeInBytes = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    image = nullableImageAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    isEncrypted = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    isBlocked = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // The nine keys clear bits 0 to 8, which leaves 0xfffffe00 only when every property was
        // present. For example, JSON with just fileId and name gives 0xfffffffc and takes the else
        // path.
        if (mask == 0xfffffe00.toInt()) {
            return Attachment(id, name, contentType, sizeInBytes,
                    image, height, width, isEncrypted, isBlocked)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin's synthetic defaults constructor takes the nine values, then the mask
                // saying which of them to replace with declared defaults, then a marker parameter
                // passed as null.
                localConstructor = Attachment::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Long::class.javaObjectType, Attachment.Image::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Parameters whose mask bit is still set receive their declared default, which is null
            // for every Attachment property.
            return localConstructor.newInstance(id, name, contentType, sizeInBytes, image, height, width,
                    isEncrypted, isBlocked, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Attachment?) {
        // Null is rejected rather than written as JSON null; wrapping the adapter with nullSafe()
        // handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All nine keys are written in a fixed order; for a null value, Moshi's writer emits or
        // drops the pair according to its serializeNulls setting.
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("sizeInBytes")
        nullableLongAdapter.toJson(writer, value_.sizeInBytes)
        writer.name("images")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("encrypted")
        nullableBooleanAdapter.toJson(writer, value_.isEncrypted)
        writer.name("blocked")
        nullableBooleanAdapter.toJson(writer, value_.isBlocked)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Attachment)"
    }
}
