package com.torrotra.security.algorithm

import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException
import com.gs.ti.wpt.lc.security.exceptions.SymphonyInputException
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES in GCM mode (128-bit tag kept apart from the ciphertext) and in CBC mode with PKCS#5
 * padding.
 */
object AES {
    private const val TAG_LENGTH_BYTES = 16

    /**
     * Returns the ciphertext and the tag, in that order.
     */
    @Throws(SymphonyEncryptionException::class, SymphonyInputException::class)
    fun encryptGCM(
        input: ByteArray,
        authenticationData: ByteArray,
        key: ByteArray,
        initialVector: ByteArray
    ): Pair<ByteArray, ByteArray> {
        if (initialVector.isEmpty()) throw SymphonyInputException("AES-GCM needs an initial vector")
        val sealed = try {
            gcm(Cipher.ENCRYPT_MODE, authenticationData, key, initialVector).doFinal(input)
        } catch (e: GeneralSecurityException) {
            throw SymphonyEncryptionException("AES-GCM encryption failed", e)
        }
        val tagStart = sealed.size - TAG_LENGTH_BYTES
        return sealed.copyOfRange(0, tagStart) to sealed.copyOfRange(tagStart, sealed.size)
    }

    fun decryptGCM(
        ciphertext: ByteArray,
        authenticationData: ByteArray,
        key: ByteArray,
        initialVector: ByteArray,
        tag: ByteArray
    ): ByteArray = gcm(Cipher.DECRYPT_MODE, authenticationData, key, initialVector).doFinal(ciphertext + tag)

    fun decryptCBC(ciphertext: ByteArray, key: ByteArray, initialVector: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(initialVector))
            doFinal(ciphertext)
        }

    private fun gcm(mode: Int, authenticationData: ByteArray, key: ByteArray, initialVector: ByteArray): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_LENGTH_BYTES * 8, initialVector))
            updateAAD(authenticationData)
        }
}
