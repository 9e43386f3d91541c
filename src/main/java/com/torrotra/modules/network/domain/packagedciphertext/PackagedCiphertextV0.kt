package com.torrotra.modules.network.domain.packagedciphertext

import java.util.Objects

/**
 * Represents the first version of the packaged ciphertext.
 * No version byte is present in this version.
 * Contains:
 * - [initialVector]: 16 bytes
 * - [cipherText]: 32 bytes
 * Encrypted using [PackagedCiphertextEncryptionMode.AES_CBC].
 * Total length is 48 bytes.
 */
data class PackagedCiphertextV0(
    private val initialVector: ByteArray,
    override val cipherText: ByteArray
) : Base64PackagedCiphertext {
    override fun toRawData(): ByteArray {
        return initialVector + cipherText
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PackagedCiphertextV0 &&
            Objects.deepEquals(initialVector, other.initialVector) &&
            Objects.deepEquals(cipherText, other.cipherText)
    }

    override fun hashCode(): Int {
        return arrayOf<Any?>(initialVector, cipherText).contentDeepHashCode()
    }

    companion object {
        /**
         * The expected length of the data.
         */
        private const val EXPECTED_LENGTH = 48

        private const val INITIAL_VECTOR_LENGTH = 16

        /**
         * Converts a ByteArray to a PackagedCiphertextV0.
         */
        fun fromRawData(data: ByteArray): PackagedCiphertextV0 {
            // The size must be exactly 48: a 16-byte initial vector followed by a 32-byte cipher
            // text.
            if (data.size != EXPECTED_LENGTH) {
                throw IllegalArgumentException("Data must be a length of 48 bytes, but found ${data.size} bytes.")
            }

            return PackagedCiphertextV0(
                data.copyOfRange(0, INITIAL_VECTOR_LENGTH),
                data.copyOfRange(INITIAL_VECTOR_LENGTH, data.size)
            )
        }

        /**
         * Determines if a ByteArray converts to a PackagedCiphertextV0.
         */
        fun ByteArray.isPackagedCiphertextV0(): Boolean {
            // Size alone decides, since this version has no version byte to check.
            return this.size == PackagedCiphertextV0.EXPECTED_LENGTH
        }
    }

    /**
     * A new algorithm object is built on each access. It still equals earlier ones because
     * equality compares the initial vector by content.
     */
    override val algorithm: CryptoAlgorithm
        get() = AesCbcCryptoAlgorithm(initialVector)

    /**
     * 0 because this format carries no key ID.
     */
    override val rotationId: Long
        get() = 0
}
