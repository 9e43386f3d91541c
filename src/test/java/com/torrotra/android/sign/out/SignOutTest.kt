package com.torrotra.android.sign.out

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.AppHost.until
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.login.loginstart.LoginStartActivity
import com.torrotra.android.main.MainActivity
import com.torrotra.android.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignOutTest {
    @get:Rule
    val host = HostRule()

    /** The user's chat list shows the room named and not the other one. */
    private fun showsOnly(main: Activity, room: String, other: String) {
        assertTrue(main.toString(), main is MainActivity)
        until("the list shows $room") { AppHost.texts(main).contains(room) }
        assertFalse(AppHost.texts(main).contains(other))
    }

    /** Sign out in settings returns to the login start screen and stops the session refresh; the next user signs in from that screen and sees his own chats. */
    @Test
    fun signOutFromSettings() {
        SignIn.server.room("alice", "Alice's desk", false)
        SignIn.server.room("bob", "Bob's desk", false)
        val main = SignIn.signIn("alice", "Alice-pass1")
        shadowOf(main).clickMenuItem(R.id.menu_settings)
        val settings = AppHost.follow(main) as FragmentActivity
        assertTrue(settings is SettingsActivity)
        val list = settings.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        list.findPreference<Preference>(settings.getString(R.string.str_settings_pref_sign_out))!!.performClick()
        val start = AppHost.follow(settings)
        assertTrue(start.toString(), start is LoginStartActivity)
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("AUTHENTICATION").get()
        assertEquals(WorkInfo.State.CANCELLED, work.single().state)
        showsOnly(SignIn.signIn("bob", "Bob-pass1", start), "Bob's desk", "Alice's desk")
    }

    /** The pod ends alice's session: the session check, once the network is up, signs her out to the login start, and she signs in again from it. */
    @Test
    fun sessionEndedOnThePod() {
        SignIn.server.room("alice", "Alice's desk", false)
        SignIn.server.room("bob", "Bob's desk", false)
        val main = SignIn.signIn("alice", "Alice-pass1")
        SignIn.server.endSessions("alice")
        AppHost.networkValidated()
        val start = AppHost.follow(main)
        assertTrue(start.toString(), start is LoginStartActivity)
        showsOnly(SignIn.signIn("alice", "Alice-pass1", start), "Alice's desk", "Bob's desk")
    }
}
