/*
 * Immutable response value whose close shuts the body and then runs the closed listener, which is
 * skipped if the body's close throws.
 */
package com.torrotra.modules.http.client

import java.io.IOException

public data class DefaultHttpResponse(
  override val statusCode: Int,
  override val statusMessage: String,
  override val headers: Iterable<HttpHeader> = emptyList(),
  override val body: HttpResponseBody,
  private val closedListener: () -> Unit = {},
) : HttpResponse {

  @Throws(IOException::class)
  override fun close() {
    body.close()

    closedListener()
  }
}
