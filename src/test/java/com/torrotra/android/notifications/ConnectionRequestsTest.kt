package com.torrotra.android.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import com.google.android.material.tabs.TabLayout
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.AppHost.until
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Connection requests that others sent the user: the notifications tab lists them, the user accepts one and ignores the last; in the background, each gives a notification that opens that tab. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectionRequestsTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun requestsAreListedAndAnsweredOnesLeaveTheList() {
        // A pod where bob and carol have asked alice to connect.
        SignIn.server { seed ->
            seed.put("connections", JSONArray().put(JSONObject().put("from", "bob").put("to", "alice"))
                .put(JSONObject().put("from", "carol").put("to", "alice")))
        }
        val main = SignIn.signIn("alice", "Alice-pass1")
        val tabs = main.findViewById<TabLayout>(R.id.sliding_tabs)!!
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        fun requests(): List<String> {
            AppHost.settle(1500)
            return AppHost.texts(main).filter { it == "Bob Baker" || it == "Carol Clark" || it == "Accept" }
        }
        assertEquals(listOf("Accept", "Bob Baker", "Accept", "Carol Clark"), requests())

        SignIn.clickText(main, "Accept")
        assertEquals(listOf("Accept", "Carol Clark"), requests())
        // Ignoring the last one leaves no row.
        SignIn.clickText(main, "Ignore")
        assertEquals(emptyList<String>(), requests())
    }

    @Test
    fun inTheBackgroundTheFirstOfTwoRequestNotificationsOpensTheNotificationsTab() {
        val app = RuntimeEnvironment.getApplication()
        val main = SignIn.signIn("alice", "Alice-pass1")
        val pubNub = (app as BaseApp).dependenciesContainer.pubNubManagerDependencies.pubNubManager
        until("the real-time channel runs") { pubNub.isRunning() }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.pressHome()

        // Bob, then carol ask alice to connect; each request's push gives a notification with the sender's name.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        fun notification(name: String) = notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == name }
        SignIn.server.connect("bob", "alice")
        until("a notification of bob's request") { notification("Bob Baker") != null }
        SignIn.server.connect("carol", "alice")
        until("a notification of carol's request") { notification("Carol Clark") != null }

        // Her tap on bob's (the earlier) notification opens the notifications tab, which lists both requests.
        notification("Bob Baker")!!.contentIntent.send()
        val shown = AppHost.follow(main)
        until("the notifications tab lists both requests") { AppHost.texts(shown).containsAll(listOf("Accept", "Bob Baker", "Carol Clark")) }
    }
}
