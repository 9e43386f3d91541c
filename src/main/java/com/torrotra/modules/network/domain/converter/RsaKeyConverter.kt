/*
 * Maps a network RSA key pair to the domain RsaKey, stamped with the clock's current time.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.time.now
import java.time.Clock
import com.torrotra.modules.network.domain.RsaKey as NetworkRsaKey

fun NetworkRsaKey.toDomainRsaKey(clock: Clock) = RsaKey(privateKey, publicKey, clock.now())
