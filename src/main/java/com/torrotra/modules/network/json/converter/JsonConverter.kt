package com.torrotra.modules.network.json.converter

import java.io.IOException
import java.io.InputStream

/**
 * Readers return null when the input yields no value of T.
 */
interface JsonConverter<T> {
    @Throws(IOException::class)
    suspend fun InputStream.fromJson(): T?

    suspend fun String.fromJson(): T?

    suspend fun Map<*, *>.fromJson(): T?

    suspend fun T.toJson(): String?
}
