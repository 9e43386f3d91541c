/*
 * Forwards useSecureKey to the instance returned by get(), passing the key and suspend closure
 * unchanged.
 */
package com.torrotra.modules.shared.preferences.encrypted

import com.torrotra.modules.dependency.injection.DependencyContainer

object SharedPreferencesEncrypted : DependencyContainer.Single<SharedPreferencesEncryptedInterface>() {
    suspend fun <R> useSecureKey(sharedPreferenceKey: String, closure: suspend (ByteArray) -> R): R {
        return get().useSecureKey(sharedPreferenceKey, closure)
    }
}
