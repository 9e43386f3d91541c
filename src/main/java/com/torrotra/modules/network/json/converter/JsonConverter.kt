/*
 * Contract for turning a stream, a string or an already-parsed map into T, and T back into a JSON
 * string; reads may return null.
 */
package com.torrotra.modules.network.json.converter

import java.io.IOException
import java.io.InputStream

interface JsonConverter<T> {
    @Throws(IOException::class)
    suspend fun fromJson(value: InputStream): T?

    suspend fun fromJson(value: String): T?

    suspend fun fromJson(value: Map<*, *>): T?

    suspend fun toJson(value: T): String
}
