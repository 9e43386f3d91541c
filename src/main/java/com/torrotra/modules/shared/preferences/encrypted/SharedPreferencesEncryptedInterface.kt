/*
 * Lends stored key bytes to a suspending closure and returns its result.
 */
package com.torrotra.modules.shared.preferences.encrypted

interface SharedPreferencesEncryptedInterface {

    suspend fun <R> useSecureKey(sharedPreferenceKey: String, closure: suspend (ByteArray) -> R): R
}
