/*
 * Captures a request's method, URL and body length when created. When stopped, it logs one line
 * through the network logger with elapsed time, request length, status code, response length and
 * content type from the headers, plus factory-wide attributes.
 */
package com.torrotra.modules.performance.logging

import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.simple.time.SimpleTime

class LoggingNetworkTrace internal constructor(
    request: HttpRequest
) : NetworkTrace {
    private var startTimeMillis = SimpleTime.currentTimeMillis()
    private val url = request.url
    private val method = request.method.name
    /**
     * Uses the body string's character count; any other body type counts as 0.
     */
    private val requestLength = when (val body = request.body) {
        is HttpRequestBody.RawBody -> body.body.length.toLong()
        is HttpRequestBody.PlainTextBody -> body.body.length.toLong()
        is HttpRequestBody.JsonBody -> body.json.length.toLong()
        else -> 0L
    }

    override fun stop(statusCode: Int, headers: Iterable<HttpHeader>) {
        val builder = StringBuilder("$method - ${url.obfuscate()}")

        builder.append(" Time taken: ${SimpleTime.currentTimeMillis() - startTimeMillis} ms")

        builder.append(" Request length $requestLength bytes")

        builder.append(" Response status code $statusCode")

        // Header names match case-insensitively and the first match wins; a non-numeric value such
        // as "abc" leaves out the response length.
        headers.firstOrNull { it.name.equals("Content-Length", ignoreCase = true) }?.value?.toLongOrNull()?.let {
            builder.append(" Response length $it")
        }

        headers.firstOrNull { it.name.equals("Content-Type", ignoreCase = true) }?.value?.let {
            builder.append(" Response content type $it")
        }

        LoggingPerformanceFactory.attributes.forEach { (name, value) ->
            builder.append(" ($name: $value)")
        }

        Log.network().d(builder.toString())
    }
}
