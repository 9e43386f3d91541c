/*
 * Converts ResetPassword to and from a JSON object. fromJson matches keys against a three-name
 * table and skips unknown ones. It requires status to be present and non-null, while userId and
 * message become null when absent or null. toJson writes all three keys in table order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetPassword>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "userId", "message")

    /**
     * Used for the required status; fromJson rejects a null result from it with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    /**
     * Capacity 35 fits the result exactly: 21 prefix chars, 13 for ResetPassword and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ResetPassword").append(')') }

    override fun fromJson(reader: JsonReader): ResetPassword {
        reader.beginObject()
        var status: String? = null
        var userId: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A status given as JSON null fails at once here, naming the property and the
                // reader's path; a missing status is caught only after the object closes, by
                // missingProperty.
                0 ->
                        status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                1 -> userId = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ResetPassword(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            userId = userId,
            message = message
        )
    }

    /**
     * A null ResetPassword throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ResetPassword?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
