/*
 * Builds session cookie strings and turns pod base URLs into pod names or https URLs. Its
 * stateless helpers are exposed to Java as static methods.
 */
package com.torrotra.android.session

import com.torrotra.android.utils.PodUtils

/**
 * Temporary helper for the session repository bridge.
 */
@Deprecated("Temporary helper for the session repository bridge")
object SessionUtils {
    @JvmStatic
    fun toPodSessionKeyCookie(podSessionKey: String?): String? {
        // A null key yields null rather than a bare "skey=" cookie.
        return podSessionKey?.let { "skey=$it" }
    }

    @JvmStatic
    fun toKeyManagerSessionKeyCookie(keyManagerSessionKey: String): String {
        return "kmsession=$keyManagerSessionKey"
    }

    @JvmStatic
    fun toTrustedDeviceTokenCookie(trustedDeviceToken: String?): String? {
        return trustedDeviceToken?.let { "td=$it" }
    }

    @JvmStatic
    fun toPodName(podBaseUrl: String): String {
        val podName = podBaseUrl.replace("https?://".toRegex(), "")
        return if (podName.contains(".")) podName else podName + PodUtils.POD_SUFFIX
    }

    @JvmStatic
    fun toPodBaseUrl(podBaseUrl: String): String {
        val podName = podBaseUrl.replace("https?://".toRegex(), "")
        return if (podName.contains(".")) "https://$podName" else "https://$podName${PodUtils.POD_SUFFIX}"
    }

    @JvmStatic
    fun getKeyManagerSessionKeyFromCookie(cookie: String): String {
        // Returns the whole trimmed "kmsession=..." pair, not just its value.
        cookie.split(";".toRegex()).forEach {
            val trimmed = it.trim()
            if (trimmed.startsWith("kmsession=")) return trimmed
        }

        // An empty string means no kmsession pair was found.
        return ""
    }
}
