/*
 * Tests the VIP list through its screens and through VipListManager directly. The first test walks
 * settings to Notifications, the allow-from row and the VIP list, then adds a person on the add
 * screen and saves. It checks that the server stores that person's id as the do-not-disturb
 * exception and that the list shows the name. The second test checks that a listener removed
 * before loading hears nothing, while the one that stays hears the loaded list once.
 */
package com.torrotra.android.vip.viplist

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.main.MainActivityTest.Companion.say
import com.torrotra.android.settings.SettingsActivityTest.Companion.open
import com.torrotra.android.settings.SettingsFragment
import com.torrotra.android.settings.SettingsActivityTest.Companion.row
import com.torrotra.android.settings.SettingsActivityTest.Companion.settings
import com.torrotra.android.utils.generic_search.IGenericItem
import com.torrotra.android.vip.VipListManager
import com.torrotra.android.vip.add.VipListAddActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Priority notifications: allowing notifications from chosen people, through the VIP list and its add screen; saved on the server. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VipListActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aPersonAddedToTheVipListIsSavedAsADoNotDisturbException() {
        // The device's network is validated, so the pod version worker, which waits for it, runs.
        AppHost.networkValidated()
        say("bob", "alice", "Call me when you can")
        val notifications = open(settings(), "Notifications")
        row(notifications, "Allow notifications from")
        AppHost.settle(1500)
        // The VIP row's title is read from the SettingsFragment preference rather than typed out,
        // so the tap follows whatever the string resource says.
        val settings = (notifications as FragmentActivity).supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
        row(notifications, settings.findPreference<Preference>(R.string.str_settings_pref_vip_list)!!.title.toString())
        val vipList = AppHost.follow(notifications)
        assertTrue(vipList is VipListActivity)

        // The list screen stays below the add screen (stopped) until the add screen closes.
        vipList.findViewById<View>(R.id.add)!!.performClick()
        val add = AppHost.follow(vipList)
        assertTrue(add is VipListAddActivity)
        AppHost.settle(1500)
        // Typed into the field (as a keyboard does: the field's own text grows).
        add.findViewById<EditText>(R.id.vip_search)!!.text.append("bob")
        AppHost.settle(2500)
        SignIn.clickText(add, "Bob Baker")
        AppHost.settle(500)
        shadowOf(add).clickMenuItem(R.id.menu_vip_list_add_save)
        AppHost.settle(2000)
        // isFinishing is checked right after save, and follow must then land on the same list
        // instance, so saving closes the add screen without recreating the list below it.
        assertTrue(add.isFinishing)
        assertEquals(vipList, AppHost.follow(add))
        AppHost.settle(1500)

        val bob = SignIn.server.person("bob")["id"].toString()
        // With one person added, the dnd exceptions value equals that person's id as a string,
        // compared against the server's own record of bob.
        assertEquals(bob, (SignIn.server.settings("alice")["dnd"] as Map<*, *>)["exceptions"])
        assertTrue(AppHost.texts(vipList).toString(), AppHost.texts(vipList).contains("Bob Baker"))
    }

    @Test
    fun aListenerThatStaysOnTheManagerHearsTheLoadedList() {
        SignIn.signIn("alice", "Alice-pass1")
        val heard = mutableListOf<String>()
        fun listener(name: String) = object : VipListManager.Listener {
            override fun onVipListLoaded(vips: List<IGenericItem>) { heard += name }
            override fun onVipListLoadFailed() { heard += "$name failed" }
            override fun onVipListUpdated(vips: List<IGenericItem>) {}
            override fun onVipListUpdateFailed() {}
        }
        val manager = VipListManager()
        // Each listener records its name, so the expected list shows both who heard the load and
        // how many times.
        val (list, add) = listener("list") to listener("add")
        manager.addListener(list)
        manager.addListener(add)
        // Removing add before loadQuietMode means only list is registered when results arrive; any
        // extra entry or "list failed" in heard fails the assertion.
        manager.removeListener(add)
        manager.loadQuietMode()
        AppHost.settle(2000)
        assertEquals(listOf("list"), heard)
    }
}
