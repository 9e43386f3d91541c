/*
 * Checks that a preference reads as empty until it is set, either by throwing
 * PreferenceEmptyException or by giving the default passed in. It then checks that the set value
 * reads back with or without a default, and that separate preferences do not share a key.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.preferences.core.edit
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** The app's preferences, as its provider installs them: one DataStore file, typed entries under fixed keys. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PreferencesDataStoreTest {

    @get:Rule
    val host = HostRule()

    /**
     * Runs the read and gives the class of whatever it threw, or null if it returned normally.
     */
    private fun emptyError(read: suspend () -> Any) = runBlocking { runCatching { read() }.exceptionOrNull()?.javaClass }

    @Test
    fun aPreferenceIsEmptyUntilSetAndThenReadsBackThroughAnyWrapper() = runBlocking {
        val version = Preferences.applicationVersionPreference
        // The start records the running version in the background (its migration step): let it, then start empty.
        val started = System.currentTimeMillis() + 10000
        // Polls every 20 ms for up to 10 s, so the background write has landed and cannot refill
        // the store after the clear below.
        while (version.get("none") == "none" && System.currentTimeMillis() < started) Thread.sleep(20)
        // Clearing the whole store empties every preference, which is why the log-file path also
        // throws at the end.
        getDataStore(RuntimeEnvironment.getApplication()).edit { it.clear() }

        assertEquals(PreferenceEmptyException::class.java, emptyError { version.get() })
        assertEquals("none", version.get("none"))
        version.set("80.0.0.3822")
        assertEquals("80.0.0.3822", Preferences.applicationVersionPreference.get())
        // Once set, the stored value wins over the default.
        assertEquals("80.0.0.3822", Preferences.applicationVersionPreference.get("none"))

        Preferences.isBiometricAuthenticationEnabledPreference.set(true)
        assertEquals(true, Preferences.isBiometricAuthenticationEnabledPreference.get(false))
        // Each preference keeps its own key.
        assertEquals(false, Preferences.isCanaryModeEnabledPreference.get(false))
        assertEquals(PreferenceEmptyException::class.java, emptyError { Preferences.logFilePathPreference.get() })
    }
}
