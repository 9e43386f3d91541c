/*
 * Unwraps a packaged account key by handing CryptolibBombe a getter that returns this RSA key's
 * private key, whatever argument it receives.
 */
package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.decryptAccountKey(
    wrappedAccountKey: PackagedCiphertext,
    rsaKey: RsaKey
): String? {
  val privateKeyGetter: RsaKeyGetter = { rsaKey.privateKey }
  return with(CryptolibBombe) { wrappedAccountKey.decrypt(privateKeyGetter) }
}
