/*
 * Adapts the module's own HTTP request and response types to OkHttp. `execute` turns an
 * `HttpRequest` into an OkHttp `Request` by combining a URL with the query parameters appended,
 * the method, a converted body and the headers. It runs the call on the io dispatcher and wraps
 * the OkHttp `Response` in a `DefaultHttpResponse`. Each conversion is a private extension in the
 * companion, and the body conversion picks a builder by the `HttpRequestBody` subtype.
 */
package com.torrotra.modules.http.client.okhttp

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.http.client.DefaultHttpResponse
import com.torrotra.modules.http.client.HttpClientInterface
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.http.client.HttpResponseBody
import com.torrotra.modules.http.client.headerWithValue
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class DefaultHttpClient(
    private val okHttpClient: OkHttpClient = OkHttpClient()
) : HttpClientInterface {
    /**
     * OkHttp's `execute()` blocks its thread until the response headers arrive, so the call is
     * moved onto `Dispatchers.io` rather than the caller's context.
     */
    override suspend fun execute(httpRequest: HttpRequest): HttpResponse = withContext(Dispatchers.io) {
        okHttpClient.newCall(httpRequest.toOkHttpRequest()).execute().toHttpResponse()
    }

    companion object {
        private fun HttpRequest.toOkHttpRequest(): Request {
            // OkHttp's `method()` rejects a body on GET or HEAD and a missing body on methods such
            // as POST or PUT. `HttpRequestBody.Empty` becomes a real zero-length body, which meets
            // the second rule.
            val requestBuilder = Request.Builder()
                .url(this.toOkHttpUrl())
                .method(
                    method = method.name,
                    body = body?.toOkHttpRequestBody()
                )
                .headers(headers.toOkHttpHeaders())
            return requestBuilder.build()
        }

        private fun HttpRequest.toOkHttpUrl(): HttpUrl {
            val urlBuilder = url.toHttpUrl().newBuilder()
            queryParameters.forEach { parameter ->
                urlBuilder.addQueryParameter(parameter.name, parameter.value)
            }
            return urlBuilder.build()
        }

        // A later header with the same name replaces an earlier one.
        private fun Iterable<HttpHeader>.toOkHttpHeaders(): Headers {
            // Map keys are compared case-sensitively, so "Accept" and "accept" both reach
            // `toHeaders`. That call throws on names or values with illegal characters.
            return associate {
                it.name to it.value
            }.let { headersMap ->
                headersMap.toHeaders()
            }
        }

        private fun HttpRequestBody.toOkHttpRequestBody(): RequestBody {
            // `Empty` yields a body with no content type. An unparseable `RawBody` content type
            // also becomes null, so the body is sent without one.
            return when (this) {
                is HttpRequestBody.Empty ->
                    ByteArray(0).toRequestBody()
                is HttpRequestBody.RawBody ->
                    body.toRequestBody(
                        contentType = contentType.toMediaTypeOrNull()
                    )
                is HttpRequestBody.PlainTextBody ->
                    PLAIN_TEXT_MEDIA_TYPE.let { mediaType ->
                        body.toRequestBody(
                            contentType = mediaType
                        )
                    }
                is HttpRequestBody.JsonBody ->
                    JSON_MEDIA_TYPE.let { mediaType ->
                        json.toRequestBody(
                            contentType = mediaType
                        )
                    }
                is HttpRequestBody.FormEncodedBody ->
                    this.toRequestBody()
                is HttpRequestBody.MultipartBody ->
                    this.toRequestBody()
            }
        }

        /**
         * `FormBody` sends the pairs as application/x-www-form-urlencoded, in iteration order.
         */
        private fun HttpRequestBody.FormEncodedBody.toRequestBody(): RequestBody {
            return FormBody.Builder().apply {
                parameters.forEach { (name, value) ->
                    add(name, value)
                }
            }.build()
        }

        private fun HttpRequestBody.MultipartBody.toRequestBody(): RequestBody {
            return MultipartBody.Builder().apply {
                // Without this call OkHttp defaults to multipart/mixed instead of
                // multipart/form-data.
                setType(MultipartBody.FORM)
                parameters.forEach { (name, value) ->
                    addFormDataPart(name, value)
                }
                // File parts follow all plain parameters in the body. A file whose content type
                // fails to parse is sent without a Content-Type.
                files.forEach { (name, file) ->
                    val mediaType = file.contentType.toMediaTypeOrNull()
                    val fileBody = file.data.toRequestBody(
                        contentType = mediaType
                    )
                    addFormDataPart(
                        name = name,
                        filename = file.filename,
                        body = fileBody
                    )
                }
            }.build()
        }

        /**
         * `toMultimap` returns lowercase names with every value, so a repeated header becomes
         * several `HttpHeader` entries. The body stream is left open, and OkHttp frees the
         * connection only when that stream is closed.
         */
        private fun Response.toHttpResponse(): HttpResponse = DefaultHttpResponse(
            statusCode = code,
            statusMessage = message,
            headers = headers.toMultimap().flatMap { (header, values) ->
                values.map { value -> headerWithValue(header, value) }
            },
            body = HttpResponseBody(body!!.byteStream())
        )

        /**
         * Used for `PlainTextBody` and `JsonBody` so that both declare UTF-8.
         */
        private val PLAIN_TEXT_MEDIA_TYPE = "text/plain; charset=utf-8".toMediaTypeOrNull()
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
    }
}
