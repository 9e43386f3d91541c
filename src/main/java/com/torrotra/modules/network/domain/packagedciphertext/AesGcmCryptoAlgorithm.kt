/*
 * Holds the AES-GCM authentication data, initialization vector and tag for a packaged ciphertext,
 * with equality and hashing based on the contents of all three arrays.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import java.util.Objects

data class AesGcmCryptoAlgorithm(
    val authenticationData: ByteArray,
    val initialVector: ByteArray,
    val tag: ByteArray
) : CryptoAlgorithm {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AesGcmCryptoAlgorithm &&
            Objects.deepEquals(authenticationData, other.authenticationData) &&
            Objects.deepEquals(initialVector, other.initialVector) &&
            Objects.deepEquals(tag, other.tag)
    }

    override fun hashCode(): Int {
        return arrayOf<Any?>(authenticationData, initialVector, tag).contentDeepHashCode()
    }
}
