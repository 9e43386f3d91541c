/*
 * Decrypts a packaged public content key to a string, looking up account keys by Long id.
 */
package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext
import kotlinx.coroutines.coroutineScope

suspend fun decryptPublicContentKey(
    wrappedPublicContentKey: PackagedCiphertext,
    accountKeyGetter: suspend (Long) -> AccountKey?
): String? = coroutineScope {
    // A null account gives decrypt a null key.
    with(CryptolibBombe) { wrappedPublicContentKey.decrypt { accountKeyGetter(it)?.key } }
}
