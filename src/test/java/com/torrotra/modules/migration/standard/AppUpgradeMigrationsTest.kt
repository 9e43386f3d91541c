package com.torrotra.modules.migration.standard

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.preference.PreferenceManager
import com.torrotra.android.BaseApp
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.application.version.ApplicationVersion
import com.torrotra.modules.migration.Migration
import com.torrotra.modules.semantic.versioning.toSemanticVersion
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The migrations that the start runs: a fresh install only records its version; an updated app runs,
 * in order, the steps after the version it recorded, over what the old version left on the device.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppUpgradeMigrationsTest {

    @get:Rule
    val host = HostRule()

    private val app get() = RuntimeEnvironment.getApplication() as BaseApp

    @Test
    fun anUpdateRunsOnlyTheStepsAfterTheRecordedVersionOverWhatTheOldVersionLeft() = runBlocking {
        AppHost.start()
        // The start of a fresh install migrates nothing and records the running version.
        assertEquals("80.0.0.3822".toSemanticVersion(), ApplicationVersion.getApplicationVersionFromDisk())
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply { lastUpdateTime = firstInstallTime + 1 }
        val defaults = PreferenceManager.getDefaultSharedPreferences(app)
        val settings = app.getSharedPreferences("com.torrotra.android.preference_file", Context.MODE_PRIVATE)
        val notifications = app.getSystemService(NotificationManager::class.java)!!

        // Updated from 62.0.0.0: the steps 62.0.0.2478 to 63.0.0.2631 run, not 62.0.0.0 itself.
        ApplicationVersion.setApplicationVersionOnDisk("62.0.0.0".toSemanticVersion())
        defaults.edit().putBoolean("PREF_PROFANITY_CONFIG_ENABLED", false).commit()
        val quietStart = Instant.parse("2024-03-01T22:30:00Z").toEpochMilli()
        val quietEnd = Instant.parse("2024-03-02T07:15:00Z").toEpochMilli()
        settings.edit().putLong("quiet_mode_start", quietStart).putLong("quiet_mode_end", quietEnd).commit()
        notifications.createNotificationChannel(NotificationChannel("com.torrotra.android.rtc.incoming.call", "Calls", NotificationManager.IMPORTANCE_HIGH))
        Migration.migrate(app.dependenciesContainer.migrations)

        // Epoch times become wall-clock times of the device's zone.
        val time = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneId.systemDefault())
        assertEquals(time.format(Instant.ofEpochMilli(quietStart)), settings.getString("quiet_mode_start_time", null))
        assertEquals(time.format(Instant.ofEpochMilli(quietEnd)), settings.getString("quiet_mode_end_time", null))
        assertFalse(settings.contains("quiet_mode_start") || settings.contains("quiet_mode_end"))
        assertNull(notifications.getNotificationChannel("com.torrotra.android.rtc.incoming.call"))
        assertTrue(defaults.contains("PREF_PROFANITY_CONFIG_ENABLED"))
        assertEquals("80.0.0.3822".toSemanticVersion(), ApplicationVersion.getApplicationVersionFromDisk())

        // Updated from 58: every step from 59 on runs, the old pod settings go and the profanity choice moves to the entitlement.
        ApplicationVersion.setApplicationVersionOnDisk("58.1.0.100".toSemanticVersion())
        app.getSharedPreferences("POD_SETTINGS_PREF_FILE", Context.MODE_PRIVATE).edit().putString("pod", "old").commit()
        Migration.migrate(app.dependenciesContainer.migrations)

        assertTrue(app.getSharedPreferences("POD_SETTINGS_PREF_FILE", Context.MODE_PRIVATE).all.isEmpty())
        assertFalse(defaults.contains("PREF_PROFANITY_CONFIG_ENABLED"))
        assertFalse(app.dependenciesContainer.entitlementManagerDependencies.podEntitlementManager.getPodEntitlement().hasProfanityCheckEnabled)
        assertEquals("80.0.0.3822".toSemanticVersion(), ApplicationVersion.getApplicationVersionFromDisk())
    }
}
