package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

typealias ConversationEncryptionRotationId = Long

typealias UserLevelEncryptionRotationId = Long

/**
 * Gives the key text for a rotation id: Base64 for AES keys, PEM for RSA private keys.
 */
typealias RsaKeyGetter = suspend (rotationId: Long) -> String?

typealias AccountKeyGetter = suspend (rotationId: Long) -> AccountKey?

typealias EntityKeyGetter = suspend () -> Tried<EntityKey, Error>?

typealias SafeTagDecryptionResult = Tried<String, Error>?
