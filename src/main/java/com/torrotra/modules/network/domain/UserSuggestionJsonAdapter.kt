/*
 * Converts a JSON object holding a queryResults array to and from UserSuggestion, and reads or
 * writes each element through the List<QueryResult> adapter obtained from Moshi. fromJson uses a
 * bit mask to note whether the field appeared. It then builds the object with the plain
 * constructor if the field appeared, or otherwise with the reflective defaults constructor cached
 * in constructorRef. toJson writes that same single key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class UserSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<UserSuggestion>() {
    /**
     * Name table for selectName: index 0 is queryResults, and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("queryResults")

    private val listOfQueryResultAdapter: JsonAdapter<List<UserSuggestion.QueryResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserSuggestion.QueryResult::class.java), emptySet(), "queryResults")

    @Volatile
    private var constructorRef: Constructor<UserSuggestion>? = null

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(").append("UserSuggestion").append(')') }

    override fun fromJson(reader: JsonReader): UserSuggestion {
        var queryResultsValue: List<UserSuggestion.QueryResult>? = null
        // Starts with every bit set, and bit 0 is cleared once queryResults is read, so a final -1
        // means the key never appeared.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // here before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    queryResultsValue = listOfQueryResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryResults",
                            "queryResults", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFE is -2: the field was read, and queryResultsValue is non-null because a null
        // would have thrown above.
        return if (mask == 0xFFFFFFFE.toInt()) {
            UserSuggestion(queryResultsValue!!)
        } else {
            val localConstructor: Constructor<UserSuggestion>? = this.constructorRef
            val constructor: Constructor<UserSuggestion> = if (localConstructor == null) {
                val newConstructor: Constructor<UserSuggestion> =
                    UserSuggestion::class.java.getDeclaredConstructor((List::class.java), (Int::class.javaPrimitiveType), (Util.DEFAULT_CONSTRUCTOR_MARKER))
                this.constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            // Because bit 0 is still set, the Kotlin defaults constructor ignores the null passed
            // here and uses the declared default.
            constructor.newInstance(queryResultsValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserSuggestion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queryResults")
        listOfQueryResultAdapter.toJson(writer, value.queryResults)
        writer.endObject()
    }
}
