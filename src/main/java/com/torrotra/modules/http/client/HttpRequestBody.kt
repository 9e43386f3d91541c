package com.torrotra.modules.http.client

/**
 * Sealed class that represents the body of the [HttpRequest].
 */
sealed class HttpRequestBody {

    /**
     * Represents a raw body request.
     *
     * @property body The stringified body of the request.
     * @property contentType The content type of body.
     */
    data class RawBody(
        val body: String,
        val contentType: String
    ) : HttpRequestBody()

    /**
     * Represents a plain text body request.
     *
     * @property body The body of the request in plain text format.
     */
    data class PlainTextBody(
        val body: String
    ) : HttpRequestBody()

    /**
     * Represents a JSON body request.
     *
     * @property json The object of the request in JSON format.
     */
    data class JsonBody(
        val json: String
    ) : HttpRequestBody()

    /**
     * Represents an application/x-www-form-urlencoded body request. A Map keeps one value per key,
     * so a field name cannot repeat.
     */
    data class FormEncodedBody(
        val parameters: Map<String, String>
    ) : HttpRequestBody()

    /**
     * Represents a multipart/form-data body request.
     */
    data class MultipartBody(
        val parameters: Map<String, String>,
        val files: Map<String, FileData>
    ) : HttpRequestBody() {

        /**
         * Plain class rather than data class, so two instances holding equal bytes are still not
         * equal.
         */
        class FileData(
            val filename: String,
            val contentType: String,
            val data: ByteArray
        )

    }

    /**
     * Represents an explicitly empty body, a separate case from a null body on HttpRequest.
     */
    object Empty : HttpRequestBody()

}
