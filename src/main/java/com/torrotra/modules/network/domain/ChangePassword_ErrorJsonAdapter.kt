/*
 * Converts ChangePassword.Error, a pair of string properties called field and message, to and from
 * JSON using one String adapter taken from Moshi. Reading accepts the keys in any order and skips
 * unknown ones. It throws if either value is null or missing. Writing rejects a null Error and
 * emits field first, then message.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * data class Error (
 *   @Json(name = "field")
 *   val field: String,
 *   @Json(name = "message")
 *   val message: String
 * )
 * ```
 */
class ChangePassword_ErrorJsonAdapter : JsonAdapter<ChangePassword.Error> {
    /**
     * Index 0 is field and index 1 is message, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("field", "message")

    private val stringAdapter: JsonAdapter<String>

    constructor(moshi: Moshi) {
        this.stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "field")
    }

    override fun fromJson(reader: JsonReader): ChangePassword.Error {
        var field: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    field = stringAdapter.fromJson(reader)
                    if (field == null) {
                        // Errors for this key name the property as field_ and the JSON key as
                        // field.
                        throw Util.unexpectedNull("field_", "field", reader)
                    }
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so if both are absent the error names
        // field_.
        return ChangePassword.Error(
                field = field ?: throw Util.missingProperty("field_", "field", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChangePassword.Error?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        stringAdapter.toJson(writer, value_.field)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) {
            // 42 is 21 characters for the prefix, 20 for ChangePassword.Error and 1 for the
            // closing parenthesis.
            append("GeneratedJsonAdapter(").append("ChangePassword.Error").append(')')
        }
    }

}
