package com.torrotra.modules.repository.remote

import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.network.interceptor.InterceptorsStrategyFactory
import com.torrotra.modules.network.request.wrapper.NetworkRequest
import com.torrotra.modules.network.request.wrapper.NetworkResponse
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.network.request.wrapper.intercept

/**
 * The HTTP call is the innermost step of the interceptors picked per request.
 */
class NetworkRequestExecutorImpl(private val interceptorsStrategyFactory: InterceptorsStrategyFactory) :
	NetworkRequestExecutor {
	override suspend fun <T> execute(networkRequest: NetworkRequest<T>): NetworkResponse<T> {
		// The first invoke sends the built request through the chain; the second yields the
		// NetworkResponse.
		return interceptorsStrategyFactory
			.getInterceptorsFor(networkRequest)
			.intercept(Requester { request ->
				val response = HttpClient.execute(request)
				// Headers with a repeated name are grouped into one value list; prematureShutdown closes
				// the response without converting it.
				Responder(
					response.statusCode,
					response.headers,
					invoke = {
						// Status and headers are read before the body conversion closes the response
						NetworkResponse(
							response.statusCode,
							response.statusMessage,
							response.headers.groupBy({ it.name }, { it.value }),
							response.use { networkRequest.convertResponse(response) }
						)
					},
					prematureShutdown = {
						response.close()
					}
				)
			})
			.invoke(networkRequest.createRequest())
			.invoke()
	}
}
