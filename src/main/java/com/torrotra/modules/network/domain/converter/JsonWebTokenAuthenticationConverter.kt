/*
 * Converts a network token response into a session domain token, returning null when the access
 * token or lifetime is missing. For example, expiresIn 3600 gives an expiry one hour after the
 * clock's current time.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.session.domain.JsonWebTokenAuthentication
import com.torrotra.modules.time.now
import java.time.Clock

fun com.torrotra.modules.network.domain.JsonWebTokenAuthentication.toDomainJsonWebTokenAuthentication(
    clock: Clock
): JsonWebTokenAuthentication? {
    val token = accessToken
    val expiresInSec = expiresIn
    // Return null if anyone of the mandatory fields is null
    return if (token == null || expiresInSec == null) {
        null
    } else {
        val expiresInSecInt = expiresInSec.toInt()
        val createdAt = clock.now()
        val expireAt = clock.now().plusSeconds(expiresInSecInt.toLong())
        JsonWebTokenAuthentication(createdAt, token, expireAt)
    }
}
