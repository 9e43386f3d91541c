/*
 * Lets Moshi read a value that arrives either as plain JSON or as a string holding JSON text. The
 * factory answers only for its exact Type, wraps the delegate from its getter once and caches it.
 * Reading unwraps string tokens before delegating, while writing passes straight through, so the
 * output is the plain form.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads values that may arrive as a JSON-encoded string: a string token is parsed
 * as JSON with the wrapped adapter, any other token is read by it directly.
 */
class FromStringAdapter<T>(jsonAdapter: JsonAdapter<T>) : JsonAdapter<T>() {

    private val jsonAdapter: JsonAdapter<T> by lazy { jsonAdapter }

    override fun fromJson(reader: JsonReader): T? {
        return if (reader.peek() == JsonReader.Token.STRING) {
            // The string's contents are parsed with the String overload, e.g. "[1,2]" becomes
            // [1,2], so that text must itself be valid JSON for the wrapped adapter.
            jsonAdapter.fromJson(reader.nextString())
        } else {
            jsonAdapter.fromJson(reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        jsonAdapter.toJson(writer, value)
    }

    class Factory<T>(
        private val type: Type,
        private val jsonAdapterGetter: (JsonAdapter.Factory, Moshi, Set<Annotation>) -> JsonAdapter<T>
    ) : JsonAdapter.Factory {

        private var jsonAdapter: JsonAdapter<T>? = null

        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<T>? {
            return if (type == this.type) {
                if (jsonAdapter == null) {
                    // The first matching call's Moshi and annotations fix the cached adapter for
                    // every later call with this type.
                    jsonAdapter = FromStringAdapter(jsonAdapterGetter(this, moshi, annotations))
                }

                jsonAdapter
            } else {
                null
            }
        }

        companion object {

            inline operator fun <reified T : Any> invoke(
                noinline jsonAdapterGetter: (JsonAdapter.Factory, Moshi, Set<Annotation>) -> JsonAdapter<T>
            ): Factory<T> {
                return Factory(T::class.java, jsonAdapterGetter)
            }

            operator fun invoke(type: Type): JsonAdapter.Factory {
                // Skipping past this factory makes Moshi supply the adapter it would otherwise use
                // for the type, so creation does not recurse into this factory.
                return Factory<Any>(type) { factory, moshi, annotations ->
                    moshi.nextAdapter(factory, type, annotations)
                }
            }
        }
    }
}
