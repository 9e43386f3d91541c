/*
 * Sends every JsonConverter call to a converter that a suspending block builds on first use, so
 * building it can be deferred and can suspend.
 */
package com.torrotra.modules.network.json.converter

import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.invoke
import com.torrotra.modules.coroutine.lazy.lazyCoroutine
import java.io.IOException
import java.io.InputStream

internal class LazyJsonConverter<T>(
    block: suspend () -> JsonConverter<T>
) : JsonConverter<T> {
    /**
     * Kotlin lazy creates the LazyCoroutine wrapper once, thread-safely by default; each call then
     * invokes that wrapper to get the converter built by block.
     */
    private val converterCoroutine: LazyCoroutine<Unit, JsonConverter<T>> by lazy { lazyCoroutine(block) }

    @Throws(IOException::class)
    override suspend fun fromJson(value: InputStream): T? =
        converterCoroutine().fromJson(value)

    override suspend fun fromJson(value: String): T? =
        converterCoroutine().fromJson(value)

    override suspend fun fromJson(value: Map<*, *>): T? =
        converterCoroutine().fromJson(value)

    override suspend fun toJson(value: T): String =
        converterCoroutine().toJson(value)
}
