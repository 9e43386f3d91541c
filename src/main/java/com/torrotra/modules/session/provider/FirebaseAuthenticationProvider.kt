/*
 * Exposes the Firebase Cloud Messaging token through a deprecated property that may throw
 * InterruptedException, or a suspend method.
 */
package com.torrotra.modules.session.provider

interface FirebaseAuthenticationProvider {

    @Deprecated(message = "Use coroutine method", replaceWith = ReplaceWith("getFirebaseCloudMessagingToken()"))
    @get:Throws(InterruptedException::class)
    val firebaseCloudMessagingToken: String?

    suspend fun getFirebaseCloudMessagingToken(): String?
}
