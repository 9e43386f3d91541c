/*
 * Wraps a Firebase HttpMetric for one HTTP request. Construction names the metric from the
 * transformed request URL and the method, starts it, tags a client version attribute and records
 * the request body size. stop adds the response code and, when the headers provide them, the
 * response size and content type, then ends the metric.
 */
package com.torrotra.modules.performance.firebase

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.performance.network.NetworkTrace

class FirebaseNetworkTrace(
    firebasePerformance: FirebasePerformance = FirebasePerformance.getInstance(),
    request: HttpRequest
) : NetworkTrace {

    private val httpMetric: HttpMetric = firebasePerformance.newHttpMetric(
        request.url.obfuscate(),
        request.method.name
    )

    init {
        httpMetric.start()
        httpMetric.putAttribute("http_client_version", "2")

        // Counts the characters of the string body, not encoded bytes; for example a JSON body of
        // {} gives 2, and any other body type gives 0.
        httpMetric.setRequestPayloadSize(
            when (val body = request.body)
            {
                is HttpRequestBody.RawBody -> body.body.length.toLong()
                is HttpRequestBody.PlainTextBody -> body.body.length.toLong()
                is HttpRequestBody.JsonBody -> body.json.length.toLong()
                else -> 0L
            }
        )
    }

    override fun stop(statusCode: Int, headers: Iterable<HttpHeader>) {
        httpMetric.setHttpResponseCode(statusCode)
        // Header names match case-insensitively and only the first match is used; a missing or
        // non-numeric Content-Length leaves the response size unset.
        headers.firstOrNull { it.name.equals("Content-Length", true) }?.let {
            val size = it.value?.toLongOrNull()
            if (size != null) {
                httpMetric.setResponsePayloadSize(size)
            }
        }
        headers.firstOrNull { it.name.equals("Content-Type", true) }?.let {
            it.value?.let { contentType -> httpMetric.setResponseContentType(contentType) }
        }
        httpMetric.stop()
    }
}
