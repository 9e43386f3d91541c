package com.torrotra.modules.http.client

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Static handle for the ambient [HttpClientInterface].
 *
 * When a [HttpClientInterface] has been registered, the functions of [HttpClient] will be delegated
 * through to it while the corresponding value is available through [get].
 */
public object HttpClient :
  DependencyContainer.Single<HttpClientInterface>(),
  HttpClientInterface {

  /**
   * Delegates to whichever implementation is registered at the moment of each call.
   */
  override suspend fun execute(httpRequest: HttpRequest): HttpResponse =
    get().execute(httpRequest)
}
