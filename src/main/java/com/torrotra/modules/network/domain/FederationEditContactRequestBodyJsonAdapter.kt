/*
 * Moshi adapter that turns FederationEditContactRequestBody into a JSON object and back. Reading
 * goes through the object's keys once and looks up each key's index in a fixed name table. It
 * keeps the values in local variables and builds the data class after the loop. Writing emits all
 * six keys in table order. The Kotlin property advisorUserId is carried under the JSON key
 * advisorSymphonyId in both directions.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FederationEditContactRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FederationEditContactRequestBody>() {
    /**
     * The JSON property names supplied to this adapter.
     *
     * By default, properties are referenced by property names. If specific JSON property
     * name(s) are annotated, these will be used instead.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
            "companyName", "emailAddress", "phoneNumber", "advisorSymphonyId")

    /**
     * All five nullable fields share this adapter, and a JSON null read through it becomes a
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    /**
     * fromJson treats a null result from this adapter as an error, because the advisor ID cannot
     * be null in the data class.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "advisorUserId")

    override fun fromJson(reader: JsonReader): FederationEditContactRequestBody {
        var firstName: String? = null
        var lastName: String? = null
        var companyName: String? = null
        var emailAddress: String? = null
        var phoneNumber: String? = null
        // This is nullable even though the property is not, so that a key missing after the loop
        // can be detected and reported by missingProperty.
        var advisorUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table. The
            // branch numbers must therefore follow the order of the names in options. A repeated
            // key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> companyName = nullableStringAdapter.fromJson(reader)
                3 -> emailAddress = nullableStringAdapter.fromJson(reader)
                4 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for advisorSymphonyId fails at once with unexpectedNull,
                // which names both the Kotlin property and the JSON key.
                5 -> advisorUserId = stringAdapter.fromJson(reader)
                             ?: throw Util.unexpectedNull("advisorUserId", "advisorSymphonyId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // first and then its value, which keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Optional keys that never appeared leave their fields null. A missing advisorSymphonyId
        // throws missingProperty here, so an input such as {"firstName":"A"} fails.
        return FederationEditContactRequestBody(
            firstName = firstName,
            lastName = lastName,
            companyName = companyName,
            emailAddress = emailAddress,
            phoneNumber = phoneNumber,
            advisorUserId = advisorUserId ?: throw Util.missingProperty("advisorUserId", "advisorSymphonyId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FederationEditContactRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its field is null. Whether the name and a null value
        // actually appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("companyName")
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("emailAddress")
        nullableStringAdapter.toJson(writer, value_.emailAddress)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("advisorSymphonyId")
        stringAdapter.toJson(writer, value_.advisorUserId)
        writer.endObject()
    }

    /**
     * The initial capacity of 54 equals the label's length: 21 + 32 + 1 characters.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("FederationEditContactRequestBody").append(')')
    }
}
