/*
 * Decrypts the wrapped entity key to a string, using account keys fetched by their Long id.
 */
package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKey
import kotlinx.coroutines.coroutineScope

suspend fun WrappedEntityKey.decryptEntityKey(
    accountKeyGetter: suspend (Long) -> AccountKey?
): String? = coroutineScope {
    // An account that isn't found gives decrypt a null key.
    with(CryptolibBombe) { wrappedEntityKey.decrypt { accountKeyGetter(it)?.key } }
}
