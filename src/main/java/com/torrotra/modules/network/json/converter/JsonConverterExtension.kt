/*
 * Extension helpers that call a JsonConverter and wrap any exception it throws in
 * JsonConverterException.
 */
package com.torrotra.modules.network.json.converter

import java.io.InputStream

@Suppress("TooGenericExceptionCaught")
@Throws(JsonConverterException::class)
suspend fun <T> InputStream.fromJson(jsonConverter: JsonConverter<T>): T {
    // For streams a null result is also an error; the exception thrown for it is caught below and
    // rewrapped, so callers see it as the cause.
    return try {
        jsonConverter.fromJson(this@fromJson)
            ?: throw JsonConverterException("InputStream cannot be converted to JSON")
    } catch (e: Exception) {
        throw JsonConverterException("InputStream cannot be converted to JSON", e)
    }
}

@Suppress("TooGenericExceptionCaught")
@Throws(JsonConverterException::class)
suspend fun <T> String.fromJson(jsonConverter: JsonConverter<T>): T? {
    return try {
        // Unlike the stream version, a null result passes through to the caller.
        jsonConverter.fromJson(this@fromJson)
    } catch (e: Exception) {
        throw JsonConverterException("String cannot be converted to JSON", e)
    }
}
