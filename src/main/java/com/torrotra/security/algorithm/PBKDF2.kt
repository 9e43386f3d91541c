package com.torrotra.security.algorithm

import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException
import com.gs.ti.wpt.lc.security.exceptions.SymphonyInputException
import java.security.GeneralSecurityException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * PBKDF2 with HMAC-SHA256, deriving a 256-bit key.
 */
object PBKDF2 {
    private const val ALGORITHM = "PBKDF2WithHmacSHA256"
    private const val KEY_LENGTH_BITS = 256

    @Throws(SymphonyEncryptionException::class, SymphonyInputException::class)
    fun generateKey(password: String, salt: ByteArray, iterations: Int): ByteArray {
        if (salt.isEmpty() || iterations <= 0) {
            throw SymphonyInputException("PBKDF2 needs a salt and a positive iteration count")
        }
        val keySpec = PBEKeySpec(password.toCharArray(), salt, iterations, KEY_LENGTH_BITS)
        return try {
            SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec).encoded
        } catch (e: GeneralSecurityException) {
            throw SymphonyEncryptionException("PBKDF2 key derivation failed", e)
        } finally {
            keySpec.clearPassword()
        }
    }
}
