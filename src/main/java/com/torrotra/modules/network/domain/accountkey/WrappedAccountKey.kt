/*
 * Pairs a rotation id with its wrapped account key held as packaged ciphertext.
 */
package com.torrotra.modules.network.domain.accountkey

import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

data class WrappedAccountKey(
    val rotationId: Long,
    val wrappedAccountKey: PackagedCiphertext
)
