/*
 * Maps a JSON object holding a results array to and from UserSuggestion.QueryResult, and passes
 * each element to the List<User> adapter from Moshi. fromJson records in a bit mask whether
 * results was present. It then picks either the plain constructor or the cached reflective
 * defaults constructor. toJson emits only the results key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.UserSuggestion.QueryResult
import com.torrotra.modules.network.domain.UserSuggestion.QueryResult.User
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class UserSuggestion_QueryResultJsonAdapter(moshi: Moshi) : JsonAdapter<QueryResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val listOfUserAdapter: JsonAdapter<List<QueryResult.User>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, User::class.java), emptySet(), "results")

    @Volatile
    private var constructorRef: Constructor<QueryResult>? = null

    override fun toString(): String =
        buildString(48) { append("GeneratedJsonAdapter(").append("UserSuggestion.QueryResult").append(')') }

    override fun fromJson(reader: JsonReader): QueryResult {
        var resultsValue: List<QueryResult.User>? = null
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If the results key is repeated, it is read again and overwrites the earlier list.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for results is rejected here instead of being replaced
                    // by the default.
                    resultsValue = listOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
                            reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // Example: {"results":[]} leaves mask at -2 and calls QueryResult with an empty list,
        // while {} leaves it at -1 and takes the reflective path.
        return if (mask == 0xFFFFFFFE.toInt()) {
            QueryResult(resultsValue!!)
        } else {
            val localConstructor: Constructor<QueryResult>? = this.constructorRef
            val constructor: Constructor<QueryResult> = if (localConstructor == null) {
                val newConstructor: Constructor<QueryResult> =
                    QueryResult::class.java.getDeclaredConstructor((List::class.java), (Int::class.javaPrimitiveType), (Util.DEFAULT_CONSTRUCTOR_MARKER))
                this.constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            constructor.newInstance(resultsValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: QueryResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        // Writes the list through the same element adapter used for reading, so both directions
        // share User's format.
        listOfUserAdapter.toJson(writer, value.results)
        writer.endObject()
    }
}
