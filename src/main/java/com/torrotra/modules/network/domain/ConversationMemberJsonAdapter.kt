/*
 * Converts ConversationMember to and from JSON with Moshi, reading the keys id and owner in any
 * order and skipping unknown ones. Both fields are required and neither has a default, so the
 * constructor is called directly once the object closes, with no mask or reflective path.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationMemberJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationMember>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "owner")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isOwner")

    /**
     * Capacity 40 is the exact length: 21 characters of prefix, 18 of class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ConversationMember").append(')')
    }

    override fun fromJson(reader: JsonReader): ConversationMember {
        var id: String? = null
        var isOwner: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    // Error messages name both the Kotlin property isOwner and the JSON key owner,
                    // so a failure can be traced from either side.
                    isOwner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOwner",
                        "owner", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input throws missingProperty here; an explicit JSON null for
        // either field already threw unexpectedNull during the loop.
        return ConversationMember(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isOwner = isOwner ?: throw Util.missingProperty("isOwner", "owner", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationMember?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        // The property isOwner is written under the key owner, matching the read side so the
        // output can be read back by fromJson.
        writer.name("owner")
        booleanAdapter.toJson(writer, value_.isOwner)
        writer.endObject()
    }
}
