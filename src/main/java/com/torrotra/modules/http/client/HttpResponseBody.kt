/*
 * Wraps a response's input stream so that closing the body closes that stream.
 */
package com.torrotra.modules.http.client

import java.io.Closeable
import java.io.InputStream

data class HttpResponseBody(
    val inputStream: InputStream
) : Closeable {

    override fun close() = inputStream.close()

}
