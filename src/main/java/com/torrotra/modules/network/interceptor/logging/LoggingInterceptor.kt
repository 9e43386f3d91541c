/*
 * Wraps a Requester so that every HTTP request is logged when it is sent, and its outcome is
 * logged with the elapsed time. The wrapper records a start time, logs the request, then calls the
 * wrapped Requester. If that call throws, the exception is logged and rethrown. Otherwise a new
 * Responder is returned whose body reader and premature-shutdown callback write their log lines
 * when they are used. This means the response line appears only once the body is read, not when
 * the headers arrive.
 */
package com.torrotra.modules.network.interceptor.logging

import android.net.Uri
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.findValue
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import java.time.Duration
import java.time.OffsetDateTime
import java.util.Locale

class LoggingInterceptor : InterceptorInterface {

    companion object {
        private const val TAG = "HttpClient"
        private const val TRACE_ID_HEADER = "X-Trace-Id"
        private const val SESSION_TTL_HEADER = "session-ttl-seconds"
    }

    override suspend fun <T> Requester<T>.intercept(): Requester<T> {
        return Requester { request: HttpRequest ->
            val startTime = OffsetDateTime.now()

            logRequest(request)
            val response: Responder<T> = try {
                // this@intercept is the wrapped Requester being decorated, not the new one built
                // by this lambda.
                this@intercept.invoke(request)
            } catch (e: Exception) {
                logException(request, e, startTime)
                // Rethrowing keeps the failure visible to the caller, so logging never swallows
                // it.
                throw e
            }

            Responder(
                response.statusCode,
                response.headers,
                {
                    // The body is read before logging, so the logged duration includes body
                    // transfer; if reading throws, no response line is written.
                    val responseBody = response()
                    logResponse(request, response, startTime)
                    responseBody
                },
                {
                    response.prematureShutdown()
                    logPrematureShutdown(request, startTime)
                }
            )
        }
    }

    private fun logRequest(request: HttpRequest) {
        Log.network().tag(TAG).i(getRequestDescription(request))
    }

    internal fun <T> logResponse(
        request: HttpRequest,
        response: Responder<T>,
        startTime: OffsetDateTime
    ) {
        val requestDescription = getRequestDescription(request)
        val statusCode = response.statusCode
        // A missing header is shown as "-"; for the TTL a present value gets an "s" suffix, e.g.
        // "300" becomes "300s".
        val traceId = response.headers.findValue(TRACE_ID_HEADER) ?: "-"
        val sessionTtl = response.headers.findValue(SESSION_TTL_HEADER)?.plus("s") ?: "-"
        val duration = getDuration(startTime)

        Log.network().tag(TAG)
            .i("$requestDescription [Status $statusCode] [TraceId $traceId] [SessionTTL $sessionTtl] [Duration $duration]")
    }

    private fun logException(
        request: HttpRequest,
        exception: Exception,
        startTime: OffsetDateTime
    ) {
        val requestDescription = getRequestDescription(request)
        val duration = getDuration(startTime)
        Log.network().tag(TAG).e(exception, "$requestDescription [Duration $duration]")
    }

    internal fun logPrematureShutdown(request: HttpRequest, startTime: OffsetDateTime) {
        val requestDescription = getRequestDescription(request)
        val duration = getDuration(startTime)
        Log.network().tag(TAG).i("$requestDescription Premature shutdown [Duration $duration]")
    }

    private fun getRequestDescription(request: HttpRequest): String {
        val method = request.method
        // The identity hash lets the request line be matched with its outcome line; distinct
        // requests are not guaranteed distinct values.
        val uuid = System.identityHashCode(request)
        val url = request.obfuscatedUrlWithQueryParameters().obfuscate()
        return "[UUID: $uuid] $url -- HTTP $method"
    }

    private fun HttpRequest.obfuscatedUrlWithQueryParameters(): String {
        // Query parameters held separately on the request are appended so the logged URL shows
        // them.
        val uriBuilder = Uri.parse(url).buildUpon()
        for (queryParam in queryParameters) {
            uriBuilder.appendQueryParameter(queryParam.name, queryParam.value)
        }
        return uriBuilder.build().obfuscate()
    }

    private fun getDuration(startTime: OffsetDateTime): String {
        val duration = Duration.between(startTime, OffsetDateTime.now())
        val durationMillis = duration.toMillis()
        // Locale.ROOT keeps the digits independent of the device locale; toMillis truncates, so
        // 1.2349 s logs as "1234ms".
        return String.format(Locale.ROOT, "%dms", durationMillis)
    }
}
