/*
 * Checks that a canary flag reads false before it is set and true after updateCanaryFlag, that
 * setting one flag leaves another at its default, and that the value lands in a DataStore
 * preferences file under the app's files directory.
 */
package com.torrotra.modules.canaryflags

import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** Canary flags: the app sets up their store at start; a flag reads its default until it is set. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CanaryFlagUtilsTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aFlagIsOffUntilTurnedOnAndIsKeptInTheAppsFiles() {
        assertFalse(CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE))

        CanaryFlagUtils.updateCanaryFlag(CanaryFlag.UPDATE_MESSAGE, true)

        assertTrue(CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE))
        assertFalse(CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.IMPROVE_DIAL_PAD))
        // A non-empty file shows the update was written to disk and not only held in memory.
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "datastore/canary_flags.preferences_pb").length() > 0)
    }
}
