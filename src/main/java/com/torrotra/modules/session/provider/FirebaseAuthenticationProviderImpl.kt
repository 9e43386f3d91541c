/*
 * Reads the Firebase Cloud Messaging token from the record that FirebaseAuthenticationManager
 * returns, with the deprecated property wrapping the suspend lookup in runBlocking.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.FirebaseAuthenticationManager
import kotlinx.coroutines.runBlocking

class FirebaseAuthenticationProviderImpl(
    private val firebaseAuthenticationManager: FirebaseAuthenticationManager
) : FirebaseAuthenticationProvider {

    @Deprecated(message = "Use coroutine method", replaceWith = ReplaceWith("getFirebaseCloudMessagingToken()"))
    @get:Throws(InterruptedException::class)
    override val firebaseCloudMessagingToken: String?
        get() = runBlocking { getFirebaseCloudMessagingToken() }

    /**
     * Yields null both when the manager returns no record and when the record's token is null.
     */
    override suspend fun getFirebaseCloudMessagingToken(): String? =
        firebaseAuthenticationManager.get()?.firebaseCloudMessagingToken
}
