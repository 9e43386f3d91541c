package com.torrotra.modules.network.domain.packagedciphertext

/**
 * Represents a packaged ciphertext that can be stored and retrieved.
 * Packaged ciphertext is made up of two parts: the algorithm and the ciphertext.
 * The algorithm is the type of encryption used to encrypt the ciphertext and any other data
 * (e.g. an IV, salt, etc.) used by the algorithm.
 */
interface PackagedCiphertext {
    /**
     * The crypto algorithm used to encrypt this data.
     */
    val algorithm: CryptoAlgorithm

    /**
     * The encrypted message.
     */
    val cipherText: ByteArray

    /**
     * The ID associated with the encryption key used to encrypt the data.
     * If not applicable, set to 0.
     */
    val rotationId: Long
}
