/*
 * Checks local logging end to end. A line logged through Log shows in the log viewer's WebView
 * content and, through the dialog's second option, on the clipboard. openLogsAfterLogging takes
 * the start screen to the logs options dialog that the first two tests pick from. The last test
 * drives the rotation repository directly: the first flush picks log_file_1.txt, and a file of
 * 12,000,000 bytes makes log_file_2.txt current after deleting it. It also reads the joined text
 * of both files through a content Uri.
 */
package com.torrotra.modules.repository

import android.app.Activity
import android.content.ClipboardManager
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.debug.LogViewerActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.utils.Router
import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.logging.Log
import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.preferences.datastore.getDataStore
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * Local logs: each Log call is buffered by the file sub-logger, flushed into one of two files in
 * the cache folder, and the files are rotated when full; the log screens show and copy them.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LocalLogsTest {

    @get:Rule
    val host = HostRule()

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApp

    private val repository get() = app.dependenciesContainer.repositoryDependencies.logRotationRepository

    /**
     * A random marker lets each test find its own line among any others already in the log files.
     */
    private fun marker() = "marker-" + UUID.randomUUID()

    /** From the start screen, after a line with [marker] is logged: Logs opens, and its options dialog shows. */
    private fun openLogsAfterLogging(marker: String): Pair<Activity, AlertDialog> {
        val start = AppHost.start()
        // The tag shows in the written line, which reads as "Info LocalLogsTest logged <marker>".
        Log.tag("LocalLogsTest").i("logged %s", marker)
        Router.startLogActivity(start)
        AppHost.follow(start)
        // The start screen is returned because the next activity is followed from it; the options
        // dialog is the latest one shown.
        return start to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun theLogScreenShowsWhatWasLogged() {
        val marker = marker()
        val (start, dialog) = openLogsAfterLogging(marker)
        // The dialog lists exactly the logging_dialog_options entries in order; item 0 opens the
        // viewer, and item 1 (used in the next test) copies.
        assertEquals(app.resources.getStringArray(R.array.logging_dialog_options).toList(), List(dialog.listView.adapter.count) { dialog.listView.adapter.getItem(it) })
        dialog.listView.performItemClick(null, 0, 0)
        val viewer = AppHost.follow(start) as LogViewerActivity
        AppHost.settle()

        val url = shadowOf(viewer.findViewById<WebView>(R.id.log_webview)).lastLoadedUrl
        // The WebView was given a content Uri, and reading it through the content resolver gives
        // the log text.
        val text = app.contentResolver.openInputStream(Uri.parse(url))!!.bufferedReader().use { it.readText() }
        assertTrue(text, text.contains("Info LocalLogsTest logged $marker"))
    }

    @Test
    fun copyLogsPutsWhatWasLoggedOnTheClipboard() {
        val marker = marker()
        openLogsAfterLogging(marker).second.listView.performItemClick(null, 1, 1)
        AppHost.settle()

        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("Info LocalLogsTest logged $marker"))
    }

    @Test
    fun flushingAppendsToTheCurrentFileAndRotationSwitchesFilesOnceOneIsFull() = runBlocking {
        val cache = app.cacheDir
        val path = Preferences.logFilePathPreference
        // Clearing the store forgets the chosen file, so rotation finds no current path to work
        // from.
        getDataStore(app).edit { it.clear() }

        // No file chosen yet: nothing to rotate; the first flush chooses log_file_1.txt.
        assertEquals(RotateLogFilesResult.LOG_FILE_PATH_NO_SET, repository.rotateLogFiles())
        assertEquals(PreferenceEmptyException::class.java, runCatching { path.get() }.exceptionOrNull()?.javaClass)
        val first = marker()
        // No tag is passed here, yet the flushed line still reads "Warn LocalLogsTest <marker>".
        Log.w(first)
        assertEquals(FlushLogsResult.LOGS_FLUSHED, repository.flushLogs())
        assertEquals("log_file_1.txt", path.get())
        assertTrue(File(cache, "log_file_1.txt").readText().contains("Warn LocalLogsTest $first\n"))
        // One short line is far below the limit, so the current file stays as it is.
        assertEquals(RotateLogFilesResult.NO_LOG_FILES_ROTATION_NEEDED, repository.rotateLogFiles())

        // A full file (12,000,000 bytes) makes the other file current, emptied of its old lines.
        File(cache, "log_file_2.txt").writeText("stale\n")
        // setLength grows the file to exactly 12,000,000 bytes without writing any lines.
        RandomAccessFile(File(cache, "log_file_1.txt"), "rw").use { it.setLength(12_000_000) }
        assertEquals(RotateLogFilesResult.LOG_FILES_ROTATED, repository.rotateLogFiles())
        assertEquals("log_file_2.txt", path.get())
        // Rotation deletes the new current file rather than appending to it, so the stale line is
        // gone until the next flush creates the file again.
        assertFalse(File(cache, "log_file_2.txt").exists())
        val second = marker()
        // The exception follows the message in the written line: "failed
        // java.lang.IllegalStateException: <marker>".
        Log.e(IllegalStateException(second), "failed")
        Log.i("after %s", second)
        repository.flushLogs()
        val current = File(cache, "log_file_2.txt").readText()
        assertTrue(current.contains("Error LocalLogsTest failed java.lang.IllegalStateException: $second"))
        assertTrue(current.contains("Info LocalLogsTest after $second\n"))

        // The log text joins the older file and then the current one, and keeps the newest bytes.
        val tail = app.contentResolver.openInputStream(repository.getLogsTextUri(app, 1_000_000))!!.bufferedReader().use { it.readText() }
        assertEquals(1_000_000, tail.length)
        assertTrue(tail.contains("after $second"))
    }
}
