/*
 * Unwraps a packaged content key by turning the account-key getter into the RSA-key getter
 * CryptolibBombe needs, passing the same argument through; a missing account key gives a null key.
 */
package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.decryptContentKey(
    wrappedContentKey: PackagedCiphertext,
    accountKeyGetter: AccountKeyGetter
): String? {
  val rsaKeyGetter: RsaKeyGetter = {
    accountKeyGetter(it)?.key
  }
  return with(CryptolibBombe) { wrappedContentKey.decrypt(rsaKeyGetter) }
}
