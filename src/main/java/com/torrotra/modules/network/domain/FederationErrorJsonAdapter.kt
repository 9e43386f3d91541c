/*
 * Moshi adapter that turns FederationError into a JSON object and back. type, title and status
 * must be present and non-null, while detail may be absent, in which case the data class default
 * applies. A bitmask records which defaulted parameters the input supplied. When all were
 * supplied, the primary constructor is called directly. Otherwise the Kotlin synthetic defaults
 * constructor is looked up by reflection, cached in constructorRef, and given the mask so it can
 * fill in the defaults.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FederationErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FederationError>() {
    /**
     * The JSON property names supplied to this adapter.
     *
     * By default, properties are referenced by property names. If specific JSON property
     * name(s) are annotated, these will be used instead.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "status", "detail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "detail")

    @Volatile
    private var constructorRef: Constructor<FederationError>? = null

    override fun fromJson(reader: JsonReader): FederationError {
        var type: String? = null
        var title: String? = null
        var status: Int? = null
        var detail: String? = null
        reader.beginObject()
        // -1 has every bit set, meaning every defaulted parameter is still missing. Bit 3 (0x8)
        // belongs to detail, the fourth constructor parameter counted from zero.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                3 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks detail as supplied, even when its JSON value was
                    // null.
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -0x0009 is -1 with bit 3 cleared (0xFFFFFFF7), meaning detail was seen and the plain
        // constructor can take it as is. In any other case mask0 is still -1.
        return if (mask0 == -0x0009) {
            FederationError(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                detail = detail
            )
        } else {
            // The synthetic constructor takes the four fields, followed by the int mask and a
            // DefaultConstructorMarker. The lookup result is stored so later calls reuse it.
            val constructor: Constructor<FederationError> = this.constructorRef ?:
                FederationError::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Because bit 3 is set in mask0, the constructor ignores the null passed for detail
            // and applies its default. The required-field checks repeat here, and the marker
            // argument is always null.
            constructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                detail,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FederationError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        // detail is written as a key every time. Whether a null value appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

    /**
     * The initial capacity of 37 equals the label's length: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FederationError").append(')')
    }
}
