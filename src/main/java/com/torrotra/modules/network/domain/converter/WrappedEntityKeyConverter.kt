package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKey
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Keeps only lastUpdateDateTime and the decrypted key; no id or rotation id is copied.
 */
suspend fun WrappedEntityKey.toEntityKey(
    clock: Clock,
    accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
): EntityKey {
    val wrappedEntityKey = this
    // The timestamp is taken before decryption.
    return EntityKey(
        lastUpdateDateTime = clock.now(),
        key = with(Bombe) { wrappedEntityKey.decryptWrappedEntityKey(accountKeyGetter) }
    )
}
