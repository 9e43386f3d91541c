/*
 * Converts IDs between standard Base64 and a URL-safe form, and makes random UUID strings.
 * Encoding swaps + and / for - and _ and drops every =; decoding swaps them back and re-pads.
 */
package com.torrotra.modules.common

import java.util.UUID

import kotlin.jvm.JvmStatic

object IdUtils {

    private const val BASE_64_MODULO = 4

    @JvmStatic
    fun encodeRemoteId(remoteId: String): String {
        return remoteId
            .replace('+', '-')
            .replace('/', '_')
            .replace("=", "")
    }

    @JvmStatic
    fun decodeRemoteId(remoteId: String): String {
        val base64String = remoteId
            .replace('-', '+')
            .replace('_', '/')
        // Padding restores a length divisible by 4: a 22-character ID gives modulo 2, so two = are
        // appended, making 24.
        val modulo = base64String.length % BASE_64_MODULO
        return if (modulo != 0) {
            base64String + "=".repeat(BASE_64_MODULO - modulo)
        } else {
            base64String
        }
    }

    @JvmStatic
    fun randomUUID() =
        UUID.randomUUID().toString()
}
