package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.decryptWrappedContentKey(
    wrappedContentKey: PackagedCiphertext,
    accountKeyGetter: AccountKeyGetter
): String? {
  // Looks up an account key per id. A missing key yields null.
  val rsaKeyGetter: RsaKeyGetter = {
    accountKeyGetter(it)?.key
  }
  return CryptolibBombe.decrypt(wrappedContentKey, rsaKeyGetter)
}
