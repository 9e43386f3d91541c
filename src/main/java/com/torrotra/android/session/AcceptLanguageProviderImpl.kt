/*
 * Supplies the Accept-Language header value by asking NetworkUtils with the held Context, so both
 * getters return the same value.
 */
package com.torrotra.android.session

import android.content.Context
import com.torrotra.android.utils.NetworkUtils
import com.torrotra.modules.session.provider.AcceptLanguageProvider

class AcceptLanguageProviderImpl(private val context: Context) : AcceptLanguageProvider {
    /**
     * Delegates to the deprecated property without switching dispatchers.
     */
    override suspend fun getAcceptLanguage(): String {
        return acceptLanguage
    }

    @Deprecated(
        message = "Use coroutine method",
        replaceWith = ReplaceWith("getAcceptLanguage()")
    )
    override val acceptLanguage: String
        get() = NetworkUtils.getAcceptLanguage(context)
}
