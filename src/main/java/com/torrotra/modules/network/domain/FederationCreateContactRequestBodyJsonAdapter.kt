/*
 * Converts FederationCreateContactRequestBody to and from JSON by hand. It reads each known key
 * into a local and builds the body only after the object closes, with delegate adapters taken from
 * Moshi at construction doing the per-value work. Required fields are checked twice: once when a
 * key carries an explicit null, and again after the object ends, for keys that never appeared.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")

class FederationCreateContactRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<FederationCreateContactRequestBody>() {

    /**
     * selectName returns an index in this order, from 0 for firstName to 7 for
     * onboarderEmailAddress, and it must match the when branches below; reordering one without the
     * other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
            "companyName", "emailAddress", "phoneNumber", "externalNetwork", "advisorSymphonyIds",
            "onboarderEmailAddress")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    /**
     * A JSON null read through this still comes back as null, so each required field checks the
     * result right after reading.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "externalNetwork")

    /**
     * Reads and writes the advisor ID array; an empty array is accepted, and only null or a
     * missing key is rejected.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "advisorUserIds")

    /**
     * The capacity of 56 is exactly the length of the built string: 21 for the prefix, 34 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("FederationCreateContactRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): FederationCreateContactRequestBody {
        var firstName: String? = null
        var lastName: String? = null
        var companyName: String? = null
        var emailAddress: String? = null
        var phoneNumber: String? = null
        var externalNetwork: String? = null
        var advisorUserIds: List<String>? = null
        var onboarderEmailAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    companyName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    emailAddress = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    externalNetwork = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, naming both the property and its JSON key.
                    if (externalNetwork == null) {
                        throw Util.unexpectedNull("externalNetwork", "externalNetwork",
                                reader)
                    }
                }
                6 -> {
                    advisorUserIds = listOfStringAdapter.fromJson(reader)
                    if (advisorUserIds == null) {
                        throw Util.unexpectedNull("advisorUserIds", "advisorSymphonyIds", reader)
                    }
                }
                7 -> {
                    onboarderEmailAddress = stringAdapter.fromJson(reader)
                    if (onboarderEmailAddress == null) {
                        throw Util.unexpectedNull("onboarderEmailAddress",
                                "onboarderEmailAddress", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with a required local still null means its key was absent. For example, an
        // object with only externalNetwork and advisorSymphonyIds passes the loop but fails at the
        // onboarderEmailAddress check.
        if (externalNetwork == null) {
            throw Util.missingProperty("externalNetwork", "externalNetwork", reader)
        }
        if (advisorUserIds == null) {
            throw Util.missingProperty("advisorUserIds", "advisorSymphonyIds", reader)
        }
        if (onboarderEmailAddress == null) {
            throw Util.missingProperty("onboarderEmailAddress", "onboarderEmailAddress", reader)
        }
        return FederationCreateContactRequestBody(
            firstName = firstName,
            lastName = lastName,
            companyName = companyName,
            emailAddress = emailAddress,
            phoneNumber = phoneNumber,
            externalNetwork = externalNetwork,
            advisorUserIds = advisorUserIds,
            onboarderEmailAddress = onboarderEmailAddress
        )
    }

    /**
     * Writes all eight keys in declaration order. Nullable fields are handed to the writer as JSON
     * null, and whether their keys then appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FederationCreateContactRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        writer.name("externalNetwork")
        stringAdapter.toJson(writer, value_.externalNetwork)
        // The property advisorUserIds is written under this key so that the output matches what
        // fromJson expects.
        writer.name("advisorSymphonyIds")
        listOfStringAdapter.toJson(writer, value_.advisorUserIds)
        writer.name("onboarderEmailAddress")
        stringAdapter.toJson(writer, value_.onboarderEmailAddress)
        writer.endObject()
    }
}
