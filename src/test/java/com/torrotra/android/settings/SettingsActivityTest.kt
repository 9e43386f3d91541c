package com.torrotra.android.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.torrotra.android.R
import com.torrotra.android.debug.LogActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Settings from the main screen's menu: its rows, the notification settings saved on the server, the licences and logs screens. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun notificationChoicesAndDoNotDisturbAreSavedOnTheServer() {
        val notifications = open(settings(), "Notifications")
        assertTrue(AppHost.texts(notifications).containsAll(listOf("Chats", "Rooms", "Mentions")))

        SignIn.clickText(notifications, "Rooms")
        row(notifications, "Do not disturb")
        AppHost.settle(1500)
        // Leaving the screen (back) sends the changed choices.
        @Suppress("DEPRECATION") notifications.onBackPressed()
        AppHost.follow(notifications)

        val saved = SignIn.server.settings("alice")
        assertEquals(true, (saved["mobile"] as Map<*, *>)["notifyRoom"])
        // Do not disturb with no schedule: on, at any time.
        val dnd = saved["dnd"] as Map<*, *>
        assertEquals(dnd.toString(), listOf("", ""), listOf(dnd["startTime"], dnd["endTime"]))
    }

    /** Quiet hours from the notifications schedule: the picker's From and To times are saved as chosen and shown when the screen opens again. */
    @Test
    fun quietHoursAreSavedAndShownAsChosen() {
        val settings = settings()
        val notifications = open(settings, "Notifications")
        row(notifications, "Scheduled")
        AppHost.settle(500)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val (from, to) = AppHost.views(picker.window!!.decorView).filterIsInstance<TimePicker>()
        from.hour = 21; from.minute = 30
        to.hour = 6; to.minute = 45
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle(1500)
        notifications.finish()
        AppHost.settle(500)

        val again = open(settings, "Notifications")
        AppHost.settle(1500)
        scrollTo(again, "Scheduled")
        val texts = AppHost.texts(again).map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }
        assertTrue(texts.toString(), texts.contains("Until 6:45 AM, from 9:30 PM"))
    }

    @Test
    fun theLicencesAndLogsRowsOpenTheirScreensAndCanaryModeIsOnlyForTheCorporatePod() {
        val settings = settings()
        val texts = AppHost.texts(settings)
        assertTrue(texts.toString(), texts.containsAll(listOf("Notifications", "Password and security", "Logs", "Open source licenses")))
        assertFalse(texts.contains("Canary mode"))

        val licences = open(settings, "Open source licenses")
        assertTrue(licences is LicensesActivity)
        assertEquals("file:///android_asset/licenses.html", shadowOf(licences.findViewById<android.webkit.WebView>(R.id.licenses_webview)).lastLoadedUrl)
        assertTrue(licences.assets.open("licenses.html").bufferedReader().readText().contains("Apache License"))

        assertTrue(open(settings, "Logs") is LogActivity)
    }

    companion object {
        /** Signs alice in and opens Settings from the main screen's menu. */
        fun settings(): Activity {
            val main = SignIn.signIn("alice", "Alice-pass1")
            shadowOf(main).clickMenuItem(R.id.menu_settings)
            return AppHost.follow(main)
        }

        /** Clicks the row with this title and follows the screen it opens. */
        fun open(screen: Activity, row: String): Activity {
            SignIn.clickText(screen, row)
            return AppHost.follow(screen)
        }

        /** Scrolls the settings list to the row with this title and clicks it. */
        fun row(screen: Activity, title: String) {
            scrollTo(screen, title)
            SignIn.clickText(screen, title)
        }

        /** Scrolls the settings list until a row with this text shows. */
        fun scrollTo(screen: Activity, text: String) {
            val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
            for (position in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(position)
                AppHost.settle(50)
                if (AppHost.texts(screen).contains(text)) break
            }
        }
    }
}
