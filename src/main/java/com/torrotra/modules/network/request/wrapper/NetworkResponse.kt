/*
 * Holds status code, message, headers and a converted body; each header name maps to a list of
 * values.
 */
package com.torrotra.modules.network.request.wrapper

data class NetworkResponse<T>(
    val statusCode: Int,
    val statusMessage: String,
    val headers: Map<String, List<String>>,
    val body: T,
)
