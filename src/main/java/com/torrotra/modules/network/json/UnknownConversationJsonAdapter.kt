/*
 * Reads and writes Conversation.Unknown as a JSON object that carries only a threadId, skipping
 * every other key on read.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.torrotra.modules.network.domain.Conversation

internal class UnknownConversationJsonAdapter : JsonAdapter<Conversation.Unknown>() {
    override fun fromJson(reader: JsonReader): Conversation.Unknown? {
        var threadId: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                // If the key appears twice, the later value wins.
                THREAD_ID_KEY -> threadId = reader.nextString()

                else -> reader.skipValue()
            }
        }

        reader.endObject()

        // A missing threadId makes this return null instead of throwing.
        return threadId?.let(Conversation::Unknown)
    }

    override fun toJson(writer: JsonWriter, value: Conversation.Unknown?) {
        // A null value still writes an object, with threadId as a JSON null.
        writer.beginObject()
            .name(THREAD_ID_KEY).value(value?.id)
            .endObject()
    }

    private companion object {
        private const val THREAD_ID_KEY = "threadId"
    }
}
