/*
 * Supplies the Firebase installation id and the Firebase Cloud Messaging token by suspending on
 * the matching Firebase Task with await(). Both Firebase handles default to the app-wide instances
 * but can be passed in. If a task fails, await() rethrows its exception to the caller.
 */
package com.torrotra.modules.real.time.notification.producer.firebase

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.ktx.installations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import com.torrotra.modules.real.time.notification.producer.RealTimeNotificationProducerInterface
import kotlinx.coroutines.tasks.await

class FirebaseRealTimeNotificationProducer(
    private val firebaseInstallations: FirebaseInstallations = Firebase.installations,
    private val firebaseMessaging: FirebaseMessaging = Firebase.messaging,
) : RealTimeNotificationProducerInterface {

    override suspend fun getDeviceId(): String = firebaseInstallations.id.await()

    override suspend fun getToken(): String = firebaseMessaging.token.await()
}
