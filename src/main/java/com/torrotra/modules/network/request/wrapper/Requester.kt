package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpRequest

/**
 * Wraps the suspending call that sends an [HttpRequest] and yields a [Responder].
 */
class Requester<T> internal constructor(private val invoke: suspend (httpRequest: HttpRequest) -> Responder<T>) {
    /**
     * Delegates to the wrapped lambda; the internal constructor keeps creation within this module.
     */
    suspend operator fun invoke(httpRequest: HttpRequest): Responder<T> = invoke.invoke(httpRequest)
}
