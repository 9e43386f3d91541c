/*
 * Derives a PBKDF2 key from a password and a Base64 salt at a fixed 10000 rounds, and makes random
 * strings from SecureRandom bytes; both return NO_WRAP Base64 text.
 */
package com.torrotra.modules.crypto.helper

import android.util.Base64
import com.torrotra.modules.logging.Log
import com.torrotra.security.utils.CryptoAlgorithms
import java.security.SecureRandom

object CryptoHelper {

    private const val DEFAULT_ROUNDS = 10000

    /**
     * Returns null when either input is null, or when decoding or derivation throws, for example
     * on a salt that is not Base64; the error is only logged.
     */
    fun generatePBKDF2(password: String?, salt: String?): String? {
        var result: String? = null
        try {
            result = if (password == null || salt == null) null else {
                val decodedSalt: ByteArray = Base64.decode(salt.toByteArray(), Base64.DEFAULT)
                val pbKDF2WithHmac =
                    CryptoAlgorithms.generateKeyWithPBKDF2(password, decodedSalt, DEFAULT_ROUNDS)

                Base64.encodeToString(pbKDF2WithHmac, Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            Log.e("Error while generating PBKDF2")
        }
        return result
    }

    /**
     * generate random string
     */
    fun generateRandomString(length: Int): String {
        // length counts random bytes, not output characters: 16 bytes encode to 24 Base64
        // characters.
        val random = SecureRandom()
        val bytes = ByteArray(length)
        random.nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
