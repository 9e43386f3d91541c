/*
 * Checks that starting the app opens the start-up trace with global attributes on both Firebase
 * Performance and the logging factory. It also checks that opening the log screen from the sign-in
 * screen ends that trace and logs it with its attributes. Finally it checks that
 * PerformanceFactory rejects attribute names, values and trace names over their size limits.
 */
package com.torrotra.modules.performance.trace

import com.google.firebase.perf.FirebasePerformance
import com.torrotra.android.BaseApp
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.utils.Router
import com.torrotra.modules.performance.PerformanceFactory
import com.torrotra.modules.performance.logging.LoggingPerformanceFactory
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.AttributeName
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.TRACE_APP_START_UP_KEY
import com.torrotra.modules.preferences.Preferences
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Performance traces: the app's start opens a start-up trace on every registered factory (Firebase
 * Performance and the log), closed when a screen outside the start-up flow shows.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartUpTraceTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun theStartUpTraceRunsUntilAScreenOutsideTheStartUpFlowShows() = runBlocking {
        // The cast gives the dependency container, which is used below to flush the buffered logs.
        val app = RuntimeEnvironment.getApplication() as BaseApp
        // The first screen the host starts is a sign-in screen, so the trace is still open here.
        val login = AppHost.start()
        assertNotNull("the sign-in screens belong to the start-up flow", ExecutionTraceManager.get(TRACE_APP_START_UP_KEY))
        // Global attributes are already set on both factories at this point: pod_name on
        // Firebase's instance and the secured attribute on the logging one.
        assertTrue(FirebasePerformance.getInstance().attributes.containsKey(AttributeName.POD_NAME))
        assertTrue(LoggingPerformanceFactory.attributes.containsKey(AttributeName.SECURED))

        Router.startLogActivity(login)
        // Following moves the host onto the log screen, and that screen's showing is what stops
        // the trace.
        AppHost.follow(login)

        assertNull(ExecutionTraceManager.get(TRACE_APP_START_UP_KEY))
        // Log lines are buffered, so they are flushed before the file is read; the file name comes
        // from the log-file preference and is relative to the cache folder.
        app.dependenciesContainer.useCaseDependencies.flushLogsUseCase()
        val logs = File(app.cacheDir, Preferences.logFilePathPreference.get()).readText()
        // The last matching line is taken, so an earlier trace line already in the same file is
        // not the one checked.
        val line = logs.lines().last { it.contains("Execution stopped without completion: app_start_up Time taken: ") }
        // The line is passed as the message so a failure shows it; the expected values are a cold
        // start with no sign-in type set yet.
        assertTrue(line, line.contains("(startup_type: Cold)") && line.contains("(login_type: NotSet)") && line.contains("Global attributes (pod_name: "))
    }

    @Test
    fun attributesAndTraceNamesKeepTheirSizeLimits() {
        // Forty characters is accepted as a name on both factories, while 41 throws below.
        val name = "a".repeat(40)
        PerformanceFactory.putAttribute(name, "v")
        assertEquals("v", FirebasePerformance.getInstance().attributes[name])
        assertEquals("v", LoggingPerformanceFactory.attributes[name])
        assertThrows(IllegalArgumentException::class.java) { PerformanceFactory.putAttribute("a".repeat(41), "v") }
        // A 101-character value throws, as does a 101-character trace name on the next line.
        assertThrows(IllegalArgumentException::class.java) { PerformanceFactory.putAttribute("b", "v".repeat(101)) }
        assertThrows(IllegalArgumentException::class.java) { PerformanceFactory.startExecutionTrace("t".repeat(101)) }
    }
}
