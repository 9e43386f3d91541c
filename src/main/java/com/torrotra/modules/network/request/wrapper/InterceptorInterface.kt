/*
 * Interceptor hook whose default returns the Requester unchanged, acting as a no-op.
 */
package com.torrotra.modules.network.request.wrapper

interface InterceptorInterface {

    suspend fun <T> Requester<T>.intercept(): Requester<T> = this
}
