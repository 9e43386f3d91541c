/*
 * Supplies the web user agent from NetworkUtils using the held Context. The suspend getter returns
 * the deprecated property, so both read the same value.
 */
package com.torrotra.android.session

import android.content.Context
import com.torrotra.android.utils.NetworkUtils
import com.torrotra.modules.session.provider.UserAgentProvider

class UserAgentProviderImpl(private val context: Context) : UserAgentProvider {
    @Deprecated(
        message = "Use coroutine method",
        replaceWith = ReplaceWith("getUserAgent()")
    )
    override val userAgent: String
        get() = NetworkUtils.getWebUserAgent(context)

    override suspend fun getUserAgent(): String {
        return userAgent
    }
}
