package com.torrotra.android.sign.out

import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.login.loginstart.LoginStartActivity
import com.torrotra.android.settings.SettingsActivity
import org.junit.Assert.assertEquals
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

    /** Sign out in settings returns to the login start screen, stops the session refresh and leaves the launcher signed out. */
    @Test
    fun signOutFromSettings() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        shadowOf(main).clickMenuItem(R.id.menu_settings)
        val settings = AppHost.follow(main) as FragmentActivity
        assertTrue(settings is SettingsActivity)
        val list = settings.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        list.findPreference<Preference>(settings.getString(R.string.str_settings_pref_sign_out))!!.performClick()
        assertTrue(AppHost.follow(settings) is LoginStartActivity)
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("AUTHENTICATION").get()
        assertEquals(WorkInfo.State.CANCELLED, work.single().state)
        assertTrue(AppHost.start() is LoginStartActivity)
    }
}
