/*
 * No-op converter for Unit bodies: every read ignores its input and returns Unit, and writing
 * always produces an empty JSON object.
 */
package com.torrotra.modules.network.json.converter

import java.io.InputStream

class EmptyJsonConverter : JsonConverter<Unit> {

    override suspend fun fromJson(value: InputStream): Unit = Unit

    override suspend fun fromJson(value: String): Unit = Unit

    override suspend fun fromJson(value: Map<*, *>): Unit = Unit

    override suspend fun toJson(value: Unit): String = "{}"
}
