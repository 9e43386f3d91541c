package com.torrotra.modules.network.converter

import java.net.HttpCookie

/**
 * Cookie-related constants and conversion function.
 *
 */
public object CookieConverter {

    const val POD_SESSION_KEY = "skey"
    const val POD_ANTI_CSRF_TOKEN = "anti-csrf-cookie"
    const val KEY_MANAGER_SESSION_KEY = "kmsession"
    const val KEY_MANAGER_ANTI_CSRF_TOKEN = "x-km-csrf-token"

    /**
     * The map lookup is exact and case-sensitive, so a "Set-Cookie" key is not found.
     */
    private const val SET_COOKIE = "set-cookie"

    /**
     * Get the value of the cookie called [name] from a map of HTTP headers.
     */
    fun Map<String, List<String>>.getCookieValue(name: String): String? {
        // The first match across all headers wins. A missing header or no match gives null.
        // HttpCookie.parse throws on a malformed header.
        this[SET_COOKIE]?.forEach { header ->
            HttpCookie.parse(header).find { it.name == name }?.value?.let { return it }
        }
        return null
    }
}
