package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKey
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.decryptWrappedAccountKey(
    wrappedAccountKey: WrappedAccountKey,
    rsaKey: RsaKey
): String? {
  // This getter ignores the requested id and always supplies this one private key.
  val privateKeyGetter: RsaKeyGetter = { rsaKey.privateKey }
  return CryptolibBombe.decrypt(wrappedAccountKey.wrappedAccountKey, privateKeyGetter)
}
