/*
 * Contract for anything that can be turned into HTTP query parameters.
 */
package com.torrotra.modules.network.paging

import com.torrotra.modules.http.client.HttpQueryParameter

internal interface Selection {
    fun asQueryParameters(): List<HttpQueryParameter>
}
