/*
 * Derives a rotation id from the text through CryptolibBombe, asks the supplied getter for that
 * conversation key, and decrypts the text with it.
 */
package com.torrotra.modules.bombe.cryptolib

import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper
import com.torrotra.modules.domain.ConversationKey
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.decryptWithConversationKeyAsync(
    conversationKeyGetter: suspend (ConversationEncryptionRotationId) -> ConversationKey?,
    text: String
): String? {
  val conversationKey = with(CryptolibBombe) { text.getEncryptionRotationIdDefaulted() }
      .let { conversationKeyGetter(it) }
  // If the getter has no key for that id, the result is null and no decryption is tried.
  return conversationKey?.let { CDecryptionHelper(it.key).decrypt(text) }
}
