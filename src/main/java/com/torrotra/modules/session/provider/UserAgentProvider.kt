/*
 * Gives the user agent; only the suspend getter may return null.
 */
package com.torrotra.modules.session.provider

interface UserAgentProvider {

    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getUserAgent()"))
    val userAgent: String
    suspend fun getUserAgent(): String?
}
