/*
 * Contract for sending an HttpRequest and suspending until its HttpResponse is available.
 */
package com.torrotra.modules.http.client

public interface HttpClientInterface {
  public suspend fun execute(httpRequest: HttpRequest): HttpResponse
}
