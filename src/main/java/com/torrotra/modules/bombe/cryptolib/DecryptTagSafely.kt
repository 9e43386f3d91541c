package com.torrotra.modules.bombe.cryptolib

import com.gs.ti.wpt.lc.security.clientsdk.entity.EntityCryptoHandlerV2
import com.torrotra.modules.domain.core.Tried
import java.util.Base64
import kotlinx.coroutines.CoroutineScope

/**
 * Decrypt an entity tag, using the provided {@code entityKeyGetter}. See {@link decryptWithUserLevelKey} for more info.
 *
 * @param entityKeyGetter a suspend function that will decide which of the entity keys to use
 * @param text to decrypt
 */
suspend fun CoroutineScope.decryptTag(entityKeyGetter: EntityKeyGetter, text: String): SafeTagDecryptionResult {
  // A key lookup failure is returned unchanged. On success the stored key is Base64, decoded to
  // raw bytes, which throws if malformed.
  return when (val tried = entityKeyGetter()) {
    is Tried.Success -> Tried.Success(
        EntityCryptoHandlerV2.decrypt(text, Base64.getDecoder().decode(tried.value.key))
    )
    is Tried.Failure -> tried
    null -> null
  }
}
