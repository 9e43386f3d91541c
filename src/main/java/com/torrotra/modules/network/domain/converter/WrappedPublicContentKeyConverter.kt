/*
 * Converts a wrapped public content key into a PublicContentKey. It copies the rotation id, stamps
 * the clock's current time and decrypts the key through Bombe.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.PublicContentKey
import com.torrotra.modules.network.domain.contentkey.WrappedPublicContentKey
import com.torrotra.modules.time.now
import java.time.Clock

suspend fun WrappedPublicContentKey.toPublicContentKey(
    clock: Clock,
    accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
): PublicContentKey {
    // Kept as a named value because inside with(Bombe) the receiver this is Bombe, not the wrapped
    // key.
    val wrappedPublicContentKey = this
    // lastUpdateDateTime is read before decryption, which may suspend.
    return PublicContentKey(
        rotationId = wrappedPublicContentKey.rotationId,
        lastUpdateDateTime = clock.now(),
        key = with(Bombe) { wrappedPublicContentKey.decryptWrappedPublicContentKey(accountKeyGetter) }
    )
}
