/*
 * Derives a token prefix for a tag query string from the entity key, wrapped in a Tried result.
 */
package com.torrotra.modules.bombe.cryptolib

import com.gs.ti.wpt.lc.security.clientsdk.entity.EntityCryptoHandlerV2
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import kotlinx.coroutines.coroutineScope

import java.util.Base64

/**
 * The entity key arrives as Base64 text and is decoded to raw bytes before getTokenPrefix uses it.
 */
suspend fun String.tokenizeTagQuery(
    entityKeyGetter: suspend () -> Tried<EntityKey, Error>?
): Tried<String, Error>? = coroutineScope {
    // A failure to get the entity key is passed through unchanged
    when (val tried = entityKeyGetter()) {
        is Tried.Success -> Tried.Success(
            EntityCryptoHandlerV2.getTokenPrefix(this@tokenizeTagQuery, Base64.getDecoder().decode(tried.value.key))
        )
        is Tried.Failure -> tried
        // No key result at all yields null rather than a Failure.
        null -> null
    }
}
