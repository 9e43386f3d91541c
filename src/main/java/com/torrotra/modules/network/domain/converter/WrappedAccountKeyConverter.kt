package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKey
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Decryption with rsaKey runs on every call. lastUpdateDateTime records the conversion time.
 */
suspend fun WrappedAccountKey.toAccountKey(clock: Clock, rsaKey: RsaKey) =
    AccountKey(
        rotationId = rotationId,
        lastUpdateDateTime = clock.now(),
        key = with(Bombe) { decryptWrappedAccountKey(rsaKey) }
    )
