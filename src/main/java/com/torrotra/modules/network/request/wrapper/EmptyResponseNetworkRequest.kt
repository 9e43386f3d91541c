package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpResponse

/**
 * NetworkRequest specialization that converts the response to [Unit] automatically.
 */
abstract class EmptyResponseNetworkRequest : NetworkRequest<Unit> {
    /**
     * The body is never read; every response becomes Unit.
     */
    override suspend fun convertResponse(httpResponse: HttpResponse) = Unit
}
