/*
 * Exposes the analytics anonymous id as a deprecated property that may throw InterruptedException,
 * or a suspend method.
 */
package com.torrotra.modules.session.provider

interface AnalyticsInformationProvider {

    @Deprecated(message = "Use coroutine method", replaceWith = ReplaceWith("getAnalyticsAnonymousId()"))
    @get:Throws(InterruptedException::class)
    val analyticsAnonymousId: String?

    suspend fun getAnalyticsAnonymousId(): String?
}
