/*
 * Converts between a JSON entities object and Message.Entities, reading hashtags and userMentions
 * (the latter into mentions) through list adapters. Either key may be left out, so fromJson
 * records in a bitmask which keys appeared. When one is missing, it builds the object through
 * Kotlin's synthetic default-arguments constructor, cached in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class Message_EntitiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.Entities>() {

    private val options: JsonReader.Options = JsonReader.Options.of("hashtags", "userMentions")

    private val nullableListOfHashtagAdapter: JsonAdapter<List<Message.Entities.Hashtag>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Message.Entities.Hashtag::class.java),
            emptySet(), "hashtags")

    private val nullableListOfUserMentionAdapter: JsonAdapter<List<Message.Entities.UserMention>?>
            = moshi.adapter(
        Types.newParameterizedType(List::class.java, Message.Entities.UserMention::class.java),
        emptySet(), "mentions")

    @Volatile
    private var constructorRef: Constructor<Message.Entities>? = null

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("Message.Entities").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Message.Entities {
        reader.beginObject()
        var hashtags: List<Message.Entities.Hashtag>? = null
        var mentions: List<Message.Entities.UserMention>? = null
        // Bit 0 stands for hashtags and bit 1 for mentions; a key clears its bit even when its
        // value is null, so an explicit null is kept as null instead of being replaced by a
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hashtags = nullableListOfHashtagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    mentions = nullableListOfUserMentionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x04 has every bit set except 0 and 1, meaning both keys were present. Example: a
        // payload with only hashtags leaves mask0 at -2, so the reflective constructor runs with
        // bit 1 set and mentions takes its default.
        if (mask0 == -0x04) {
            return Message.Entities(
                hashtags = hashtags,
                mentions = mentions,
            )
        }
        // The constructor is looked up once and then reused; its parameters are the two lists, the
        // int mask and a DefaultConstructorMarker, passed below as null.
        val localConstructor: Constructor<Message.Entities> = this.constructorRef
            ?: Message.Entities::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            hashtags,
            mentions,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Message.Entities?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Both keys are written on every call, and null lists are handed to the list adapters as
        // they are.
        writer.beginObject()
        writer.name("hashtags")
        nullableListOfHashtagAdapter.toJson(writer, value_.hashtags)
        writer.name("userMentions")
        nullableListOfUserMentionAdapter.toJson(writer, value_.mentions)
        writer.endObject()
    }
}
