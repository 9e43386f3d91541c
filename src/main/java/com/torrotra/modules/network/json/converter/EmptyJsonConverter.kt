package com.torrotra.modules.network.json.converter

import java.io.InputStream

/**
 * Ignores all input and always serializes to an empty JSON object.
 */
class EmptyJsonConverter : JsonConverter<Unit> {

    override suspend fun InputStream.fromJson(): Unit = Unit

    override suspend fun String.fromJson(): Unit = Unit

    override suspend fun Map<*, *>.fromJson(): Unit = Unit

    override suspend fun Unit.toJson(): String = "{}"
}
