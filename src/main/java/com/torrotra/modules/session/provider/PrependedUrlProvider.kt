/*
 * Supplies, through a suspend call, a URL to prepend; the result may be null.
 */
package com.torrotra.modules.session.provider

interface PrependedUrlProvider {

    suspend fun getPrependedUrl(): String?
}
