/*
 * Converts TagSuggestion to and from a JSON object whose only recognised key is results, a list of
 * strings stored in encryptedTags. The list adapter is built once from a parameterized
 * List<String> type. Reading rejects a null or absent results value, and writing always names the
 * results key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TagSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<TagSuggestion>() {
    /**
     * Types.newParameterizedType builds the type so that Moshi resolves an adapter for
     * List<String> rather than for a raw List.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class
        .java), emptySet(), "encryptedTags")
    private val options = JsonReader.Options.of("results")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TagSuggestion)"
    }

    override fun fromJson(reader: JsonReader): TagSuggestion {
        reader.beginObject()
        var encryptedTags: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"results":null} throws here, while {"results":["a","b"]} sets encryptedTags to
                // a two-element list.
                0 -> encryptedTags = listOfStringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("encryptedTags", "results", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} gets past the loop with encryptedTags null and throws the missing-property error that
        // names results.
        return TagSuggestion(
                encryptedTags = encryptedTags ?: throw Util.missingProperty("encryptedTags", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TagSuggestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfStringAdapter.toJson(writer, value_.encryptedTags)
        writer.endObject()
    }
}
