/*
 * Decrypts the wrapped user-level key to a string, using account keys from the caller's lookup.
 */
package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKey
import kotlinx.coroutines.coroutineScope

suspend fun WrappedUserLevelKey.decryptUserLevelKey(
    accountKeyGetter: suspend (Long) -> AccountKey?
): String? = coroutineScope {
    // Unknown accounts give decrypt a null key.
    with(CryptolibBombe) { wrappedUserLevelKey.decrypt { accountKeyGetter(it)?.key } }
}
