package com.torrotra.modules.bombe.cryptolib

import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper
import com.torrotra.modules.domain.UserLevelKey
import kotlinx.coroutines.CoroutineScope

/**
 * Decrypt a user-level CDEK, using the provided {@code userLevelKeyGetter}. The result of this
 * method will be {@code null} either if:
 * <ul>
 *   <li>The provided {@code userLevelKeyGetter} returned {@code null}, or...</li>
 *   <li>The CDEK<->Cryptolib native decryption returned {@code null}</li>
 * </ul>
 *
 * @param userLevelKeyGetter a suspend function that will decide which of the user level keys to use
 * @param text to decrypt
 */

suspend fun CoroutineScope.decryptWithUserLevelKeyAsync(
    userLevelKeyGetter: suspend (UserLevelEncryptionRotationId) -> UserLevelKey?,
    text: String
): String? {
  // The rotation id is read from the ciphertext itself, so the getter can choose the key of the
  // rotation that encrypted it.
  val userLevelKey = with(CryptolibBombe) { text.getEncryptionRotationIdDefaulted() }
      .let { userLevelKeyGetter(it) }
  // A null key skips decryption entirely and yields null.
  return userLevelKey?.let { CDecryptionHelper(it.key).decrypt(text) }
}
