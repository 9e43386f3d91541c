/*
 * Converts FederationAddRoomMemberRequestBody to and from a JSON object with the keys
 * memberSymphonyId, advisorSymphonyId, externalNetwork and contact. These map onto the properties
 * memberUserId, advisorUserId, externalNetwork and contact. fromJson collects each field into a
 * nullable local and skips unknown keys. Only after the whole object is consumed does it check
 * that every field arrived. toJson writes the four keys back in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FederationAddRoomMemberRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<FederationAddRoomMemberRequestBody>() {
    /**
     * Each name's position is the index selectName returns, so the order must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("memberSymphonyId", "advisorSymphonyId", "externalNetwork", "contact")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "memberUserId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "contact")

    override fun toString(): String {
        return "GeneratedJsonAdapter(FederationAddRoomMemberRequestBody)"
    }

    override fun fromJson(reader: JsonReader): FederationAddRoomMemberRequestBody {
        var memberUserId: String? = null
        var advisorUserId: String? = null
        var externalNetwork: String? = null
        var contact: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the string keys fails at once through
                // Util.unexpectedNull, naming both the property and its JSON key. A repeated key
                // simply overwrites the earlier value.
                0 -> memberUserId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("memberUserId", "memberSymphonyId", reader)
                1 -> advisorUserId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "advisorUserId",
                        "advisorSymphonyId",
                        reader
                    )
                2 -> externalNetwork = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "externalNetwork",
                        "externalNetwork",
                        reader
                    )
                3 -> contact = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contact", "contact", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after endObject, and a missing key is reported by
        // Util.missingProperty. For example, an object lacking "contact" fails on contact even
        // when the other three keys are present.
        return FederationAddRoomMemberRequestBody(
            memberUserId
                ?: throw Util.missingProperty("memberUserId", "memberSymphonyId", reader),
            advisorUserId
                ?: throw Util.missingProperty("advisorUserId", "advisorSymphonyId", reader),
            externalNetwork
                ?: throw Util.missingProperty(
                    "externalNetwork",
                    "externalNetwork",
                    reader
                ),
            contact ?: throw Util.missingProperty("contact", "contact", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FederationAddRoomMemberRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Values are written under their JSON key names, not the Kotlin property names, so the
        // output reads back through fromJson.
        writer.beginObject()
        writer.name("memberSymphonyId")
        stringAdapter.toJson(writer, value_.memberUserId)
        writer.name("advisorSymphonyId")
        stringAdapter.toJson(writer, value_.advisorUserId)
        writer.name("externalNetwork")
        stringAdapter.toJson(writer, value_.externalNetwork)
        writer.name("contact")
        booleanAdapter.toJson(writer, value_.contact)
        writer.endObject()
    }
}
