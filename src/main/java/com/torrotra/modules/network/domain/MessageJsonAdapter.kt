/*
 * Converts between a JSON message object and Message, mapping wire keys such as messageId,
 * threadId, from, text, version, suppressed and customEntities onto differently named properties.
 * fromJson reads the keys in any order into local variables through shared type adapters. It then
 * builds Message with the ordinary constructor, or, when attachments or entities were absent,
 * through Kotlin's synthetic default-arguments constructor, which it finds by reflection and
 * caches in constructorRef. toJson writes all sixteen keys in one fixed order, and the cached
 * constructor is the only state an instance keeps.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException
import java.lang.reflect.Constructor

internal class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {

    /**
     * The order of keys here fixes the indexes that selectName returns in fromJson, so reordering
     * or inserting a key means renumbering every when branch there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "messageId",
        "threadId",
        "from",
        "objectHash",
        "ingestionDate",
        "text",
        "version",
        "isPrivate",
        "suppressed",
        "isChime",
        "attachments",
        "customEntities",
        "encryptedEntities",
        "entities",
        "initialIngestionDate",
        "initialMessageId",
    )

    /**
     * One adapter per Java type is shared by every property of that type, so this string adapter
     * serves messageId, threadId and version alike; the name argument does not limit which fields
     * use it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val nullableSenderAdapter: JsonAdapter<Message.Sender?> =
        moshi.adapter(Message.Sender::class.java, emptySet(), "sender")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "objectHash"
    )

    /**
     * Requested as the primitive long type, matching the primitive long slot that the reflective
     * constructor lookup in fromJson declares for ingestionDate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "ingestionDate"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPrivate")

    /**
     * Typed as nullable, yet fromJson rejects a null result, so only leaving the key out lets
     * Message fall back to its own default for attachments.
     */
    private val listOfAttachmentAdapter: JsonAdapter<List<Attachment>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Attachment::class.java),
        emptySet(), "attachments"
    )


    private val entitiesAdapter: JsonAdapter<Message.Entities> = moshi.adapter(
        Message.Entities::class.java,
        emptySet(),
        "entities"
    )
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "initialIngestionDate"
    )

    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("Message").append(')')
        }
    }

    /**
     * Each key overwrites its local, so a repeated key keeps its last value. mask starts with all
     * bits set; reading attachments clears bit 10 (0x400) and reading entities clears bit 13
     * (0x2000), matching those parameters' positions in Message's constructor, where a set bit
     * asks for the parameter's default.
     */
    override fun fromJson(reader: JsonReader): Message {
        reader.beginObject()
        var conversationId: String? = null
        var sender: Message.Sender? = null
        var objectHash: String? = null
        var ingestionDate: Long? = null
        var id: String? = null
        var encryptedBody: String? = null
        var type: String? = null
        var isPrivate: Boolean? = null
        var isSuppressed: Boolean? = null
        var isChime: Boolean? = null
        var attachments: List<Attachment>? = null
        var encryptedCustomEntities: String? = null
        var encryptedEntities: String? = null
        var entities: Message.Entities? = null
        var initialIngestionDate: Long? = null
        var initialMessageId: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from the adapter for a required key is rejected at once with
                // unexpectedNull, naming both the property and its JSON key; the same pattern
                // guards threadId, ingestionDate, version, attachments and entities.
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "messageId", reader)
                    }
                }

                1 -> {
                    conversationId = stringAdapter.fromJson(reader)
                    if (conversationId == null) {
                        throw unexpectedNull("conversationId", "threadId", reader)
                    }
                }

                // Optional keys accept null and stay null when absent; the mask does not track
                // them.
                2 -> sender = nullableSenderAdapter.fromJson(reader)
                3 -> objectHash = nullableStringAdapter.fromJson(reader)
                4 -> {
                    ingestionDate = longAdapter.fromJson(reader)
                    if (ingestionDate == null) {
                        throw unexpectedNull("ingestionDate", "ingestionDate", reader)
                    }
                }

                5 -> encryptedBody = nullableStringAdapter.fromJson(reader)
                6 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "version", reader)
                    }
                }

                7 -> isPrivate = nullableBooleanAdapter.fromJson(reader)
                8 -> isSuppressed = nullableBooleanAdapter.fromJson(reader)
                9 -> isChime = nullableBooleanAdapter.fromJson(reader)
                10 -> {
                    attachments = listOfAttachmentAdapter.fromJson(reader)
                    if (attachments == null) {
                        throw unexpectedNull("attachments", "attachments", reader)
                    }
                    // The bit is cleared only after a non-null list was read.
                    mask = mask and 0x400.inv()
                }

                11 -> encryptedCustomEntities = nullableStringAdapter.fromJson(reader)
                12 -> encryptedEntities = nullableStringAdapter.fromJson(reader)
                13 -> {
                    entities = entitiesAdapter.fromJson(reader)
                    if (entities == null) {
                        throw unexpectedNull("entities", "entities", reader)
                    }
                    mask = mask and 0x2000.inv()
                }

                14 -> initialIngestionDate = nullableLongAdapter.fromJson(reader)
                15 -> initialMessageId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x2401 is the bitwise inverse of 0x2400, meaning every bit is set except 10 and 13, so
        // both attachments and entities were read. Example: a payload with entities but no
        // attachments leaves mask at -0x2001, so this branch is skipped and the reflective path
        // below supplies the default for attachments.
        if (mask == -0x2401) {
            // The mask says nothing about required keys, so each one is still checked for absence
            // here, and this order decides which missing key the error names first.
            if (id == null) {
                throw missingProperty("id", "messageId", reader)
            }
            if (conversationId == null) {
                throw missingProperty("conversationId", "threadId", reader)
            }
            if (ingestionDate == null) {
                throw missingProperty("ingestionDate", "ingestionDate", reader)
            }
            if (type == null) {
                throw missingProperty("type", "version", reader)
            }
            return Message(
                id = id,
                conversationId = conversationId,
                sender = sender,
                objectHash = objectHash,
                ingestionDate = ingestionDate,
                encryptedBody = encryptedBody,
                type = type,
                isPrivate = isPrivate,
                isSuppressed = isSuppressed,
                isChime = isChime,
                attachments = attachments as List<Attachment>,
                encryptedCustomEntities = encryptedCustomEntities,
                encryptedEntities = encryptedEntities,
                entities = entities as Message.Entities,
                initialIngestionDate = initialIngestionDate,
                initialMessageId = initialMessageId,
            )
        }
        // Looks up Kotlin's synthetic constructor, whose parameters are Message's sixteen
        // parameters followed by the int mask and a DefaultConstructorMarker; the listed types
        // must match Message's declared parameter types exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<Message> = this.constructorRef
            ?: Message::class.java.getDeclaredConstructor(
                java.lang.String::class.java,
                java.lang.String::class.java,
                Message.Sender::class.java,
                java.lang.String::class.java,
                java.lang.Long.TYPE,
                java.lang.String::class.java,
                java.lang.String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                List::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                Message.Entities::class.java,
                Long::class.javaObjectType,
                java.lang.String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required properties are checked again here. The mask and a null marker go last, and the
        // constructor substitutes a defaulted parameter's default wherever its bit is still set,
        // so in the example above attachments gets its default while entities keeps the parsed
        // value.
        return localConstructor.newInstance(
            id ?: throw missingProperty("id", "messageId", reader),
            conversationId ?: throw missingProperty("conversationId", "threadId", reader),
            sender,
            objectHash,
            ingestionDate ?: throw missingProperty("ingestionDate", "ingestionDate", reader),
            encryptedBody,
            type ?: throw missingProperty("type", "version", reader),
            isPrivate,
            isSuppressed,
            isChime,
            attachments,
            encryptedCustomEntities,
            encryptedEntities,
            entities,
            initialIngestionDate,
            initialMessageId,
            mask,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Message?) {
        // Writing a null Message is refused; callers that need null output wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys go out in the same order as options, each followed by its value through the
        // matching adapter, with the JSON names restored for renamed properties (id as messageId,
        // type as version, and so on).
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("threadId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("from")
        nullableSenderAdapter.toJson(writer, value_.sender)
        writer.name("objectHash")
        nullableStringAdapter.toJson(writer, value_.objectHash)
        writer.name("ingestionDate")
        longAdapter.toJson(writer, value_.ingestionDate)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.encryptedBody)
        writer.name("version")
        stringAdapter.toJson(writer, value_.type)
        writer.name("isPrivate")
        nullableBooleanAdapter.toJson(writer, value_.isPrivate)
        writer.name("suppressed")
        nullableBooleanAdapter.toJson(writer, value_.isSuppressed)
        writer.name("isChime")
        nullableBooleanAdapter.toJson(writer, value_.isChime)
        writer.name("attachments")
        listOfAttachmentAdapter.toJson(writer, value_.attachments)
        writer.name("customEntities")
        nullableStringAdapter.toJson(writer, value_.encryptedCustomEntities)
        writer.name("encryptedEntities")
        nullableStringAdapter.toJson(writer, value_.encryptedEntities)
        writer.name("entities")
        entitiesAdapter.toJson(writer, value_.entities)
        writer.name("initialIngestionDate")
        nullableLongAdapter.toJson(writer, value_.initialIngestionDate)
        writer.name("initialMessageId")
        nullableStringAdapter.toJson(writer, value_.initialMessageId)
        writer.endObject()
    }
}
