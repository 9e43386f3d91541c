package com.torrotra.security.utils

import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException
import com.gs.ti.wpt.lc.security.exceptions.SymphonyInputException

interface CryptoAlgorithmsInterface {

    /**
     * Generate a key from a password for the PBKDF2 algorithm
     *
     * @param password   a password to be used to derive a key
     * @param salt       a salt byte array (binary password salt)
     * @param iterations number of iterations for the algorithm
     * @return key data
     */
    @Throws(SymphonyEncryptionException::class, SymphonyInputException::class)
    fun generateKeyWithPBKDF2(password: String, salt: ByteArray, iterations: Int): ByteArray

    /**
     * Decrypt RSA data with asymmetric private key using PKCS1 padding
     *
     * @param rsaPrivateKeyPEM private PEM key
     * @param ciphertext data to be decrypted
     * @return decrypted data
     */
    fun decryptRSAWithPKCS1Padding(rsaPrivateKeyPEM: String, ciphertext: ByteArray): ByteArray

    /**
     * Decrypt RSA data with asymmetric private key using OAEP padding
     *
     * @param rsaPrivateKeyPEM private PEM key
     * @param ciphertext data to be decrypted
     * @return decrypted data
     */
    fun decryptRSAWithOAEPPadding(rsaPrivateKeyPEM: String, ciphertext: ByteArray): ByteArray

    /**
     * Encrypt data with AES in GCM mode
     *
     * @param input data to encrypt
     * @param authenticationData the additional authenticated data
     * @param key key to be used for encryption
     * @param initialVector initial vector
     */
    @Throws(SymphonyEncryptionException::class, SymphonyInputException::class)
    fun encryptAESWithGCMMode(input: ByteArray, authenticationData: ByteArray, key: ByteArray, initialVector: ByteArray): Pair<ByteArray, ByteArray>

    /**
     * Decrypt data with AES in GCM mode
     *
     * @param ciphertext encrypted data without tag
     * @param authenticationData the additional authenticated data
     * @param key key to be used
     * @param initialVector initial vector
     * @param tag authentication tag
     */
    fun decryptAESWithGCMMode(ciphertext: ByteArray, authenticationData: ByteArray, key: ByteArray, initialVector: ByteArray, tag: ByteArray): ByteArray

    /**
     * Decrypt data with AES in CBC mode
     *
     * @param ciphertext data to be decrypted
     * @param key key to be used
     * @param initialVector initial vector
     */
    fun decryptAESWithCBCMode(ciphertext: ByteArray, key: ByteArray, initialVector: ByteArray): ByteArray

}
