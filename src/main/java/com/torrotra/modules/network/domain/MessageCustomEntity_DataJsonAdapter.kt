/*
 * Converts MessageCustomEntity.Data to and from JSON with all seven fields optional, so absent
 * keys and explicit nulls both leave the property null instead of throwing. Several JSON keys
 * differ from the property names: id maps to messageId, streamId to conversationRemoteId and
 * ingestionDate to ingestionTimestamp. The nested entities object and the attachment list are
 * handled by Moshi adapters that are looked up once in the constructor and reused on every call.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MessageCustomEntity_DataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageCustomEntity.Data>() {
    /**
     * Each name's position sets the index matched in fromJson's when, so this list and those
     * branches must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "streamId",
            "text",
            "metadata",
            "ingestionDate",
            "entities",
            "attachments")
    /**
     * One nullable String adapter serves id, streamId, text and metadata.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "messageId")
    /**
     * javaObjectType asks for the boxed Long adapter, so a JSON null reads as null rather than
     * failing as it would for a primitive long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "ingestionTimestamp")
    private val nullableMessageEntitiesAdapter: JsonAdapter<MessageEntities?> = moshi.adapter(MessageEntities::class.java, emptySet(),
            "entities")
    /**
     * Types.newParameterizedType builds the List<Attachment> type so that Moshi parses each
     * element with the Attachment adapter instead of producing untyped values.
     */
    private val nullableListOfAttachmentAdapter: JsonAdapter<List<Attachment>?> = moshi.adapter<List<Attachment>?>(Types.newParameterizedType(List::class.java, Attachment::class.java), emptySet(),
            "attachments")

    override fun toString(): String = ("GeneratedJsonAdapter("
            + "MessageCustomEntity.Data"
            + ")")

    override fun fromJson(reader: JsonReader): MessageCustomEntity.Data {
        reader.beginObject()
        var messageId: String? = null
        var streamId: String? = null
        var text: String? = null
        var metadata: String? = null
        var ingestionDate: Long? = null
        var entities: MessageEntities? = null
        var attachments: List<Attachment>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their values so that parsing
                    // continues at the next key.
                    reader.skipValue()
                }

                0 -> messageId = nullableStringAdapter.fromJson(reader)
                1 -> streamId = nullableStringAdapter.fromJson(reader)
                2 -> text = nullableStringAdapter.fromJson(reader)
                3 -> metadata = nullableStringAdapter.fromJson(reader)
                // A missing ingestionDate leaves the value null; for example, {"id":"m1"} yields a
                // Data with only messageId set.
                4 -> ingestionDate = nullableLongAdapter.fromJson(reader)
                5 -> entities = nullableMessageEntitiesAdapter.fromJson(reader)
                6 -> attachments = nullableListOfAttachmentAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // When a key appears more than once, the last value wins, because each branch overwrites
        // its variable.
        return MessageCustomEntity.Data(
                messageId = messageId,
                conversationRemoteId = streamId,
                text = text,
                metadata = metadata,
                ingestionTimestamp = ingestionDate,
                entities = entities,
                attachments = attachments,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageCustomEntity.Data?) {

        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Null properties go through the nullable adapters, so whether they appear as JSON null or
        // are dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.messageId)
        writer.name("streamId")
        nullableStringAdapter.toJson(writer, value_.conversationRemoteId)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("metadata")
        nullableStringAdapter.toJson(writer, value_.metadata)
        writer.name("ingestionDate")
        nullableLongAdapter.toJson(writer, value_.ingestionTimestamp)
        writer.name("entities")
        nullableMessageEntitiesAdapter.toJson(writer, value_.entities)
        writer.name("attachments")
        nullableListOfAttachmentAdapter.toJson(writer, value_.attachments)
        writer.endObject()
    }
}
