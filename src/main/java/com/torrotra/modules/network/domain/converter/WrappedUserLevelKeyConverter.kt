/*
 * Builds a UserLevelKey from a wrapped user level key: the rotation id is copied and the timestamp
 * comes from the given clock. Bombe decrypts the key, using account keys fetched by rotation id.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKey
import com.torrotra.modules.time.now
import java.time.Clock

suspend fun WrappedUserLevelKey.toUserLevelKey(
    clock: Clock,
    accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
): UserLevelKey {
    // This alias keeps the wrapped key reachable once with(Bombe) rebinds this.
    val wrappedUserLevelKey = this
    // lastUpdateDateTime is read before decryption; an exception from decryption propagates and no key is
    // built.
    return UserLevelKey(
        rotationId = wrappedUserLevelKey.rotationId,
        lastUpdateDateTime = clock.now(),
        key = with(Bombe) { wrappedUserLevelKey.decryptWrappedUserLevelKey(accountKeyGetter) }
    )
}
