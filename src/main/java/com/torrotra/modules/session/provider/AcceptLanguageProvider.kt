/*
 * Supplies an accept-language string via a deprecated property or a nullable suspend method.
 */
package com.torrotra.modules.session.provider

interface AcceptLanguageProvider {

    @Deprecated(message = "Use coroutine method", replaceWith = ReplaceWith("getAcceptLanguage()"))
    val acceptLanguage: String

    suspend fun getAcceptLanguage(): String?
}
