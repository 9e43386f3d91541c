/*
 * Supplies the key manager base URL, and by default returns it as the prepended URL that
 * PrependedUrlProvider asks for.
 */
package com.torrotra.modules.session.provider

interface KeyManagerInformationProvider : PrependedUrlProvider {

    @Deprecated(message = "Use coroutine method", replaceWith = ReplaceWith("getKeyManagerBaseUrl()"))
    @get:Throws(InterruptedException::class)
    val keyManagerBaseUrl: String?

    suspend fun getKeyManagerBaseUrl(): String?

    override suspend fun getPrependedUrl(): String? = getKeyManagerBaseUrl()
}
