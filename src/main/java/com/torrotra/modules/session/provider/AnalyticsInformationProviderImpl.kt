/*
 * Reads the analytics anonymous id from the record that AnalyticsInformationManager returns; the
 * suspend method does the lookup and the deprecated property runs it under runBlocking.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.AnalyticsInformationManager
import kotlinx.coroutines.runBlocking

class AnalyticsInformationProviderImpl(
    private val analyticsInformationManager: AnalyticsInformationManager
) : AnalyticsInformationProvider {

    /**
     * Blocks the calling thread until the suspend lookup finishes.
     */
    @Deprecated(message = "Use coroutine method", replaceWith = ReplaceWith("getAnalyticsAnonymousId()"))
    @get:Throws(InterruptedException::class)
    override val analyticsAnonymousId: String?
        get() = runBlocking { getAnalyticsAnonymousId() }

    /**
     * Null when the manager returns no record or the record's id is null.
     */
    override suspend fun getAnalyticsAnonymousId(): String? =
        analyticsInformationManager.get()?.analyticsAnonymousId
}
