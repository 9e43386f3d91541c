package com.torrotra.modules.network.domain.packagedciphertext

import java.util.Objects

/**
 * Packaged ciphertext as one full string.
 * @property rotationId packaged Rotation identifier
 * @property algorithm packaged algorithm
 * @property cipherText extracted ciphertext
 * @property cipherTextString packaged ciphertext as one full string
 */
data class UnpackedCiphertext(
    override val cipherText: ByteArray,
    override val rotationId: Long,
    override val algorithm: CryptoAlgorithm,
    val cipherTextString: String
) : PackagedCiphertext {
    /**
     * Overridden because a data class compares ByteArray by reference; without this, two instances
     * holding the same ciphertext bytes would be unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnpackedCiphertext) return false

        // Compares array contents; hashCode uses contentHashCode so equal instances keep equal
        // hashes.
        if (!cipherText.contentEquals(other.cipherText)) return false
        if (rotationId != other.rotationId) return false
        if (algorithm != other.algorithm) return false
        if (cipherTextString != other.cipherTextString) return false

        return true
    }

    override fun hashCode(): Int {
        // Content hash of the array so that equal instances hash alike
        return Objects.hash(cipherText.contentHashCode(), rotationId, algorithm, cipherTextString)
    }
}
