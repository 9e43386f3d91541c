/*
 * Gives callers a random key that persists Base64-encoded in an encrypted preferences file, and
 * creates and saves one on first use. useSecureKey runs on the IO dispatcher, opens the
 * preferences afresh on each call, and passes the stored or new key bytes to the closure inside
 * CloseableWrapper.use, returning the closure's result.
 */
package com.torrotra.modules.shared.preferences.encrypted

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log

import java.security.SecureRandom

import kotlinx.coroutines.withContext

class SharedPreferencesEncryptedImpl(
    private val context: Context,
) : SharedPreferencesEncryptedInterface {

    override suspend fun <R> useSecureKey(
        sharedPreferenceKey: String,
        closure: suspend (ByteArray) -> R,
    ) = withContext(Dispatchers.io) {

        getSharedPreferences().run {
            val base64Key = getString(sharedPreferenceKey, null)
            if (base64Key != null) {

                // NO_WRAP matches the flag used when saving, so decoding yields the originally
                // generated bytes.
                CloseableWrapper(Base64.decode(base64Key, Base64.NO_WRAP))
                    .use { key ->
                        closure.invoke(key)
                    }

            } else {

                Log.e("New key is being created as no existing one was found for $sharedPreferenceKey")

                createNewKey { key ->
                    edit().run {
                        // apply() writes asynchronously, so the closure may run before the key
                        // reaches disk.
                        putString(sharedPreferenceKey, Base64.encodeToString(key, Base64.NO_WRAP))
                        apply()
                    }
                    closure.invoke(key)
                }

            }
        }
    }

    private fun getSharedPreferences(): SharedPreferences {
        // MasterKeys.getOrCreate reuses the same keystore master key across calls, so values
        // written earlier stay readable.
        return EncryptedSharedPreferences.create(
            FILE_NAME,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    companion object {

        private const val FILE_NAME = "database"
        private const val DEFAULT_KEY_LENGTH = 256

        private inline fun <R> createNewKey(closure: (ByteArray) -> R): R {
            // Length is 256 bytes, so the saved Base64 string is 344 characters.
            val newKey = ByteArray(DEFAULT_KEY_LENGTH)
            SecureRandom().nextBytes(newKey)
            return CloseableWrapper(newKey).use {
                closure.invoke(it)
            }
        }
    }
}
