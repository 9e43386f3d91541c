/*
 * Reads and writes Conversations, whose only JSON key, items, maps to a list that defaults to
 * empty. fromJson records in a bitmask whether items was seen. If it was, it calls the ordinary
 * constructor; otherwise it calls Kotlin's default-arguments constructor. That constructor is
 * looked up by reflection on first use and cached in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ConversationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Conversations>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfConversationAdapter: JsonAdapter<List<Conversation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Conversation::class.java),
            emptySet(), "conversations")

    /**
     * Marked volatile so that a constructor cached by one thread is visible to other threads.
     * Concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Conversations>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Conversations)"

    override fun fromJson(reader: JsonReader): Conversations {
        var conversations: List<Conversation>? = null

        // Bit 0 stays set while "items" is absent, so the default value is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                   conversations = listOfConversationAdapter.fromJson(reader) ?: throw
                           Util.unexpectedNull("conversations", "items", reader)
                   // Clearing bit 0 turns -1 into -2, which lets the check after the loop tell
                   // that items was read.
                   mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {} leaves mask0 at -1 and takes the reflective branch. There the set bit
        // makes the constructor use emptyList in place of the null passed for conversations.
        // {"items":[]} gives -2 and takes the direct call, and "items": null is an error.
        if (mask0 == -2) {
            return Conversations(
                conversations = conversations!!
            )
        } else {
            // The lookup asks for the list, an int mask and the marker type, and this must match
            // the parameter list of the class's default-arguments constructor.
            val localConstructor = this.constructorRef ?: Conversations::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                conversations,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Conversations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        listOfConversationAdapter.toJson(writer, value_.conversations)
        writer.endObject()
    }
}
