/*
 * Adapts one Moshi adapter to the JsonConverter contract. It decodes from a map, a stream or a
 * string, and encodes values back to a JSON string.
 */
package com.torrotra.modules.network.json.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.io.InputStream
import okio.BufferedSource
import okio.buffer
import okio.source

internal class MoshiJsonConverter<T>(
    private val jsonAdapter: JsonAdapter<T>
) : JsonConverter<T> {

    override suspend fun fromJson(value: Map<*, *>): T? = jsonAdapter.fromJsonValue(value)

    /**
     * Wraps the stream in an Okio buffered source. use closes the reader, and with it the
     * underlying stream, when parsing finishes or throws.
     */
    override suspend fun fromJson(value: InputStream): T? = JsonReader.of(value.toBufferedSource())
        .use { jsonReader -> jsonAdapter.fromJson(jsonReader) }

    override suspend fun fromJson(value: String): T? = jsonAdapter.fromJson(value)

    override suspend fun toJson(value: T): String = jsonAdapter.toJson(value)

    private fun InputStream.toBufferedSource(): BufferedSource = source().buffer()
}
