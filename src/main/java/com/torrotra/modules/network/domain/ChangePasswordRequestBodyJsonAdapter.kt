/*
 * Converts ChangePasswordRequestBody to and from JSON with Moshi's streaming reader and writer.
 * The nested object is handed to a Data adapter that the constructor takes from the Moshi
 * instance. Reading ignores unknown keys and needs a non-null "data" entry. Writing always emits
 * exactly that one key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * data class ChangePasswordRequestBody (
 *   @Json(name = "data")
 *   val data: Data
 * )
 * ```
 */
class ChangePasswordRequestBodyJsonAdapter : JsonAdapter<ChangePasswordRequestBody> {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<ChangePasswordRequestBody.Data>

    constructor(moshi: Moshi) {
        // The Data adapter is fetched once here and reused for every read and write.
        this.dataAdapter = moshi.adapter<ChangePasswordRequestBody.Data>(ChangePasswordRequestBody.Data::class.java, emptySet(), "data")
    }

    override fun fromJson(reader: JsonReader): ChangePasswordRequestBody {
        var data: ChangePasswordRequestBody.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "data" and -1 for any other key; a repeated "data" key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, while an absent key is only caught
                    // after the loop.
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChangePasswordRequestBody(
                data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChangePasswordRequestBody?) {
        if (value_ == null) {
            // Null is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is only the starting capacity and matches the output length: 21 characters for the
        // prefix, 25 for the class name and 1 for the parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("ChangePasswordRequestBody").append(')')
        }
    }

}
