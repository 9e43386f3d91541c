/*
 * Checks that the app's UncaughtExceptionHandler is installed as the default handler. It also
 * checks that a thread dying from an exception leaves a Fatal line with that exception's text in
 * the current log file.
 */
package com.torrotra.modules.uncaught.exception.handler

import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.preferences.Preferences
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** A crash of any thread is written to the local logs before the thread ends. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UncaughtExceptionHandlerTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aCrashIsLoggedAsFatalAndFlushedToTheLogFile() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is UncaughtExceptionHandler)
        val marker = "crash-" + UUID.randomUUID()

        // Joining for up to 30 s lets the handler finish writing and flushing before the file is
        // read.
        Thread { throw IllegalStateException(marker) }.apply { start(); join(30_000) }

        // runBlocking is needed because get suspends; the path is relative to the cache folder.
        val logs = File(RuntimeEnvironment.getApplication().cacheDir, runBlocking { Preferences.logFilePathPreference.get() }).readText()
        assertTrue(logs.contains("Fatal UncaughtExceptionHandler A fatal exception was caught by the uncaught exception handler. java.lang.IllegalStateException: $marker"))
    }
}
