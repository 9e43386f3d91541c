/*
 * Exposes PBKDF2 key derivation, RSA private-key decryption with PKCS1 or OAEP padding, and AES in
 * GCM and CBC modes through one static entry point. Each companion method passes its arguments
 * unchanged to AES, PBKDF2 or RSA and returns the result, so no state is kept and calls need no
 * order.
 */
package com.torrotra.security.utils

import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException
import com.gs.ti.wpt.lc.security.exceptions.SymphonyInputException
import com.torrotra.security.algorithm.AES
import com.torrotra.security.algorithm.PBKDF2
import com.torrotra.security.algorithm.RSA

class CryptoAlgorithms {
    /**
     * Because the companion object implements the interface, CryptoAlgorithms.Companion can be
     * passed wherever a CryptoAlgorithmsInterface is expected.
     */
    companion object : CryptoAlgorithmsInterface {
        @JvmStatic
        @Throws(SymphonyEncryptionException::class, SymphonyInputException::class)
        override fun generateKeyWithPBKDF2(password: String, salt: ByteArray, iterations: Int): ByteArray {
            return PBKDF2.generateKey(password, salt, iterations)
        }

        @JvmStatic
        override fun decryptRSAWithPKCS1Padding(rsaPrivateKeyPEM: String, ciphertext: ByteArray): ByteArray {
            return RSA.decryptPKCS1(rsaPrivateKeyPEM, ciphertext)
        }

        @JvmStatic
        override fun decryptRSAWithOAEPPadding(rsaPrivateKeyPEM: String, ciphertext: ByteArray): ByteArray {
            return RSA.decryptOAEP(rsaPrivateKeyPEM, ciphertext)
        }

        @JvmStatic
        @Throws(SymphonyEncryptionException::class, SymphonyInputException::class)
        override fun encryptAESWithGCMMode(
            input: ByteArray,
            authenticationData: ByteArray,
            key: ByteArray,
            initialVector: ByteArray
        ): Pair<ByteArray, ByteArray> {
            // Decrypting with decryptAESWithGCMMode needs the same authentication data, key and
            // initial vector, with ciphertext and tag as separate arrays.
            return AES.encryptGCM(input, authenticationData, key, initialVector)
        }

        @JvmStatic
        override fun decryptAESWithGCMMode(
            ciphertext: ByteArray,
            authenticationData: ByteArray,
            key: ByteArray,
            initialVector: ByteArray,
            tag: ByteArray
        ): ByteArray {
            return AES.decryptGCM(ciphertext, authenticationData, key, initialVector, tag)
        }

        @JvmStatic
        override fun decryptAESWithCBCMode(ciphertext: ByteArray, key: ByteArray, initialVector: ByteArray): ByteArray {
            return AES.decryptCBC(ciphertext, key, initialVector)
        }
    }
}
