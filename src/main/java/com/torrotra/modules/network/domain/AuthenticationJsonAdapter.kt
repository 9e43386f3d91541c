/*
 * Converts Authentication to and from JSON through Moshi. fromJson matches each key against a
 * fixed option list by index, hands each value to a shared nullable String or Boolean adapter, and
 * builds the object after the closing brace is read. toJson writes all six key names in the same
 * order and leaves each value, null or not, to the nested adapters.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AuthenticationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Authentication>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson match on those
     * indices, so the order here must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message",
            "redirectUrl", "keymanagerUrl", "authenticationType", "ssoDisabledForMobile")

    /**
     * One String adapter serves all five string fields, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.java,
            emptySet(), "hasSsoDisabledForMobile")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Authentication").append(')')
    }

    override fun fromJson(reader: JsonReader): Authentication {
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        var redirectUrl: String? = null
        var keyManagerUrl: String? = null
        var type: String? = null
        var hasSsoDisabledForMobile: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                3 -> keyManagerUrl = nullableStringAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> hasSsoDisabledForMobile = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // that the next hasNext call sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No key is required: any key missing from the input leaves its property null, so
        // {"status":"ok"} yields an object whose other five properties are all null.
        return Authentication(
            status = status,
            message = message,
            redirectUrl = redirectUrl,
            keyManagerUrl = keyManagerUrl,
            type = type,
            hasSsoDisabledForMobile = hasSsoDisabledForMobile
        )
    }

    override fun toJson(writer: JsonWriter, value_: Authentication?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("redirectUrl")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("keymanagerUrl")
        nullableStringAdapter.toJson(writer, value_.keyManagerUrl)
        writer.name("authenticationType")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("ssoDisabledForMobile")
        nullableBooleanAdapter.toJson(writer, value_.hasSsoDisabledForMobile)
        writer.endObject()
    }
}
