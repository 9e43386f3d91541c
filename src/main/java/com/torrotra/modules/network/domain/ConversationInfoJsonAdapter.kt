/*
 * Converts ConversationInfo to and from JSON objects with Moshi, delegating each field to a
 * per-type adapter obtained from the supplied Moshi instance when the adapter is built. Reading
 * matches keys by their position in a fixed options table and collects values into nullable
 * locals. The object is built only after the closing brace, so key order in the input does not
 * matter. A bit mask records whether the defaulted pinnedMessageId key appeared, which decides
 * between the plain constructor and the cached synthetic defaults constructor. Writing emits all
 * five keys in declaration order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationInfo>() {
    /**
     * Positions here must match the when branches in fromJson: selectName returns 0 for id through
     * 4 for pinnedMessageId, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "userIsOwner", "memberCount", "pinnedMessageId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "userIsOwner")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "memberCount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "pinnedMessageId")

    @Volatile
    private var constructorRef: Constructor<ConversationInfo>? = null

    /**
     * Capacity 38 is the exact length: 21 characters for the prefix, 16 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ConversationInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ConversationInfo {
        var id: String? = null
        var type: String? = null
        var userIsOwner: Boolean? = null
        var memberCount: Int? = null
        var pinnedMessageId: String? = null
        // Starts with every bit set; bit 4 (0x10) stands for constructor parameter index 4,
        // pinnedMessageId, and stays set while that parameter still needs its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                2 -> {
                    userIsOwner = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userIsOwner", "userIsOwner", reader)
                }
                3 -> {
                    memberCount = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("memberCount", "memberCount", reader)
                }
                4 -> {
                    pinnedMessageId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 4 marks the default as not needed, even when the JSON value was
                    // an explicit null, so the mask goes from -1 to 0xffffffef.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field absent from the input throws missingProperty below, after endObject,
        // whereas an explicit null for it already threw unexpectedNull inside the loop.
        if (mask == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ConversationInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                userIsOwner = userIsOwner ?: throw Util.missingProperty("userIsOwner",
                    "userIsOwner", reader),
                memberCount = memberCount ?: throw Util.missingProperty("memberCount",
                    "memberCount", reader),
                pinnedMessageId = pinnedMessageId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?: ConversationInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Arguments follow the synthetic signature: the five values, then the mask telling
            // Kotlin which parameters take their defaults, then a null marker; for example mask -1
            // has bit 4 set, so pinnedMessageId gets its declared default.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                userIsOwner ?: throw Util.missingProperty("userIsOwner", "userIsOwner", reader),
                memberCount ?: throw Util.missingProperty("memberCount", "memberCount", reader),
                pinnedMessageId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConversationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("userIsOwner")
        booleanAdapter.toJson(writer, value_.userIsOwner)
        writer.name("memberCount")
        intAdapter.toJson(writer, value_.memberCount)
        // The key is written even when the value is null; the nullable adapter passes the null on
        // to the writer.
        writer.name("pinnedMessageId")
        nullableStringAdapter.toJson(writer, value_.pinnedMessageId)
        writer.endObject()
    }
}
