/*
 * Holds the initialization vector for an AES-CBC packaged ciphertext. Equality and hashing go by
 * the bytes in the array, not by the array reference.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import java.util.Objects

data class AesCbcCryptoAlgorithm(val initialVector: ByteArray) : CryptoAlgorithm {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AesCbcCryptoAlgorithm && Objects.deepEquals(initialVector, other.initialVector)
    }

    override fun hashCode(): Int {
        return arrayOf<Any?>(initialVector).contentDeepHashCode()
    }
}
