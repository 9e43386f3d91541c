package com.torrotra.modules.real.time.notification

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.firebase.messaging.RemoteMessage
import com.torrotra.android.BaseApp
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.modules.real.time.notification.producer.firebase.FirebaseRealTimeNotificationService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Push intake: a message pushed while the app is in the background goes from the messaging service
 * through the app's notification consumers and shows decrypted in a notification of the app's channel.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushIntakeTest {

    @get:Rule
    val host = HostRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The user presses Home: the shown screen pauses and stops, and the process lifecycle reports the background. */
    private fun pressHome() {
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach { activity ->
            ReflectionHelpers.callInstanceMethod<Any>(activity, "performPause")
            ReflectionHelpers.callInstanceMethod<Any>(activity, "performStop", ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "home"))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.settle(500)
    }

    @Test
    fun aMessagePushedInTheBackgroundShowsDecryptedInTheMessagesChannel() {
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // The channel that message notifications are posted to exists from the start.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("com.torrotra.android")?.importance)

        SignIn.signIn("alice", "Alice-pass1")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val server = SignIn.server
        val im = server.im("bob", "alice")
        val encrypted = CryptoHelper.encryptByContentKey("Quarterly numbers are in", server.contentKey(im), 0)
        val id = server.send("bob", im, mapOf("version" to "SOCIALMESSAGE", "threadId" to im, "msgFeatures" to 1, "text" to encrypted))
        pressHome()
        assertFalse(BaseApp.isAppVisible())

        // What the pod's push carries: string values only.
        val push = Bundle().apply {
            putString("google.message_id", "push-1")
            putString("from", "pod")
            putString("event", "SOCIALMESSAGE")
            putString("chatType", "IM")
            putString("messageId", id)
            putString("threadId", im)
            putString("author", "Bob Baker")
            putString("encryptedText", encrypted)
            putString("ingestionDate", System.currentTimeMillis().toString())
            putString("attachmentCount", "0")
        }
        Robolectric.buildService(FirebaseRealTimeNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        val deadline = System.currentTimeMillis() + 20000
        while (shadowOf(notifications).allNotifications.none { it.extras.containsKey(NotificationCompat.EXTRA_MESSAGES) } && System.currentTimeMillis() < deadline) AppHost.settle(200)

        val shown = shadowOf(notifications).allNotifications.single { it.extras.containsKey(NotificationCompat.EXTRA_MESSAGES) }
        assertEquals("com.torrotra.android", shown.channelId)
        val message = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown)!!.messages.single()
        assertEquals("Quarterly numbers are in", message.text.toString())
        assertEquals("Bob Baker", message.person?.name.toString())
    }
}
