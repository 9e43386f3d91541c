/*
 * Holds a wrapped user-level key together with the rotation id it belongs to.
 */
package com.torrotra.modules.network.domain.contentkey

import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

data class WrappedUserLevelKey(
    val rotationId: Long,
    val wrappedUserLevelKey: PackagedCiphertext
)
