/*
 * Maps Messages.Envelope to and from a JSON object with the keys message, messageDeliveryStatus
 * and isRead, where messageDeliveryStatus holds messageState. message is required and non-null.
 * The other two may be null or absent, and a bit mask records which of them were present. If both
 * were present, fromJson calls the public constructor; if not, it calls the cached synthetic
 * constructor, which fills in Kotlin defaults for the absent ones. toJson writes the three
 * properties in the same key order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Messages_EnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<Messages.Envelope>() {
    /**
     * The indexes 0, 1 and 2 of these names choose the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
            "messageDeliveryStatus", "isRead")

    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, emptySet(), "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "messageState")

    /**
     * javaObjectType asks for a boxed Boolean, so a JSON null reads as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isRead")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Messages.Envelope").append(')')
    }

    override fun fromJson(reader: JsonReader): Messages.Envelope {
        var message: Message? = null
        var messageState: String? = null
        var isRead: Boolean? = null
        // Bit 1 tracks messageState and bit 2 tracks isRead. message has no bit because it has no
        // default.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                1 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null
                    // replaces the default, while an absent key keeps it.
                    messageState = nullableStringAdapter.fromJson(reader)
                    `mask0` = `mask0` and 2.inv()
                }
                2 -> {
                    isRead = nullableBooleanAdapter.fromJson(reader)
                    // When both optional keys are present, mask0 becomes -1 & ~2 & ~4 = -7.
                    `mask0` = `mask0` and 4.inv()
                }

            }
        }
        reader.endObject()
        // If isRead is absent, for example, mask0 stays at -3. The else branch then lets the
        // constructor give isRead its default of false instead of null.
        return if (`mask0` == -7) {
            Messages.Envelope(
                    message = message ?: throw Util.missingProperty("message", "message", reader),
                    messageState = messageState,
                    isRead = isRead
            )
        } else {
            // The parameter types follow the synthetic constructor: the three properties, the Int
            // mask, and Moshi's marker type.
            val localConstructor = constructorRef ?:
                    Messages.Envelope::class.java.getDeclaredConstructor(Message::class.java, String::class.java,
                            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            localConstructor.newInstance(
                    message ?: throw Util.missingProperty("message", "message", reader),
                    messageState,
                    isRead,
                    `mask0`,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Messages.Envelope?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("messageDeliveryStatus")
        nullableStringAdapter.toJson(writer, value_.messageState)
        writer.name("isRead")
        nullableBooleanAdapter.toJson(writer, value_.isRead)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Messages.Envelope>? = null
}
