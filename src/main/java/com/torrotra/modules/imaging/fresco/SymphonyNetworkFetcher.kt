/*
 * Serves Fresco's network fetches by sending each image request as a GET through HttpClient on an
 * IO coroutine. fetch records the submit time and launches fetchSuspended. That function adds a
 * Range header when a byte range is requested, flags partial responses from Content-Range, and
 * passes the body stream and length to Fresco's callback. onFetchCompletion and getExtraMap add to
 * and read the timestamps kept on the same NetworkFetchState.
 */
package com.torrotra.modules.imaging.fresco

import android.os.SystemClock
import com.facebook.imagepipeline.common.BytesRange
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.findValue
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

@DelicateCoroutinesApi
public object SymphonyNetworkFetcher : BaseNetworkFetcher<NetworkFetchState>() {
    /**
     * Passed to Fresco when no usable Content-Length header exists.
     */
    private const val UNKNOWN_CONTENT_LENGTH: Int = -1
    private const val QUEUE_TIME = "queue_time"
    private const val FETCH_TIME = "fetch_time"
    private const val TOTAL_TIME = "total_time"
    private const val IMAGE_SIZE = "image_size"

    override fun createFetchState(consumer: Consumer<EncodedImage>, context: ProducerContext): NetworkFetchState {
        return NetworkFetchState(consumer, context)
    }

    override fun fetch(fetchState: NetworkFetchState, callback: NetworkFetcher.Callback) {
        fetchState.submitTime = SystemClock.elapsedRealtime()
        // fetch returns at once; the download runs on GlobalScope, so it is bound to no caller's
        // lifecycle.
        val scope = (GlobalScope + Dispatchers.io)

        // An exception thrown in fetchSuspended, whether from HttpClient or from
        // callback.onResponse, is logged and then reported to Fresco as a failure.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Log.e(throwable, "Error while fetching from network using Fresco")
            callback.onFailure(throwable)
        }

        scope.launch(exceptionHandler) {
            fetchSuspended(fetchState, callback)
        }
    }

    private suspend fun fetchSuspended(fetchState: NetworkFetchState, callback: NetworkFetcher.Callback) {
        val headers: MutableList<HttpHeader> = mutableListOf()

        // Only a request with a byte range gets a Range header; without one, the whole image is
        // requested.
        fetchState.context.imageRequest.bytesRange?.let { bytesRange ->
            val rangeHeaderValue = bytesRange.toHttpRangeHeaderValue()
            headers += headerWithValue("Range", rangeHeaderValue)
        }

        HttpRequest(
            method = HttpMethod.GET,
            url = fetchState.uri.toString(),
            headers = headers,
        ).let { request ->
            HttpClient.execute(request).use { response ->
                fetchState.responseTime = SystemClock.elapsedRealtime()

                // If the response was partial then we might have a response that does not
                // conform to the response range that we requested. Header format will be:
                // Content-Range: bytes <from>-<to>/<total>
                val contentRange = response.headers.findValue("content-range")
                // A Content-Range such as bytes 100-199/1000 yields a range starting at 100, which
                // isPartialRange counts as partial. A range from 0 to Int.MAX_VALUE counts as the
                // whole file, and a null result leaves the state's range fields untouched.
                val responseRange = BytesRange.fromContentRangeHeader(contentRange)

                // Illegal range given or was not possible to parse.
                if (responseRange != null && isPartialRange(responseRange)) {
                    fetchState.apply {
                        responseBytesRange = responseRange
                        // Marks the result as a range response
                        onNewResultStatusFlags = Consumer.IS_PARTIAL_RESULT
                    }
                }

                // A missing header, or one that does not parse as an Int (e.g. abc), gives
                // UNKNOWN_CONTENT_LENGTH.
                val contentLengthValues = response.headers.findValue("content-length")

                // Empty content-length is okay, we were just unable to find this header
                val responseContentLength = contentLengthValues?.toIntOrNull() ?: UNKNOWN_CONTENT_LENGTH

                // use closes the response when this block ends, so the body stream can be read
                // only while onResponse runs.
                callback.onResponse(response.body.inputStream, responseContentLength)
            }
        }
    }

    override fun onFetchCompletion(fetchState: NetworkFetchState, byteSize: Int) {
        fetchState.fetchCompleteTime = SystemClock.elapsedRealtime()
    }

    /**
     * All values are milliseconds of elapsed realtime. For example, submit 1000, response 1250 and
     * complete 1400 give queue 250, fetch 150 and total 400.
     */
    override fun getExtraMap(fetchState: NetworkFetchState, byteSize: Int): Map<String, String> {
        return mapOf(
            QUEUE_TIME to (fetchState.responseTime - fetchState.submitTime).toString(),
            FETCH_TIME to (fetchState.fetchCompleteTime - fetchState.responseTime).toString(),
            TOTAL_TIME to (fetchState.fetchCompleteTime - fetchState.submitTime).toString(),
            IMAGE_SIZE to byteSize.toString()
        )
    }

    /**
     * Checks if this [BytesRange] represents a whole file or a part of it.
     */
    private fun isPartialRange(range: BytesRange): Boolean =
        range.from != 0 || range.to != Int.MAX_VALUE
}
