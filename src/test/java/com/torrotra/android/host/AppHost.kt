package com.torrotra.android.host

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The host's part of a start under Robolectric: Robolectric has created the Application from the
 * compiled manifest; this starts the launcher that the manifest names (or a given intent), then each
 * activity that the app starts, on top of the one that it covers (a finished one is destroyed, its
 * result goes to the one that asked, and the one below shows again), runs the services that it
 * starts, and shows what the screen holds.
 */
object AppHost {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The MAIN/LAUNCHER intent of the manifest. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts [intent] (the launcher by default) and follows the activities it starts; returns the one that shows. */
    fun start(intent: Intent = launcherIntent()): Activity {
        fresh()
        open(listOf(Screen(intent, activity(intent) ?: error("No activity of the app for $intent"), null, -1)))
        return follow(screens.last().activity!!)
    }

    /** Lets the app run until it has started no activity for [quietMillis]; returns the one on top. */
    fun follow(from: Activity, quietMillis: Long = 1500, timeoutMillis: Long = 30000): Activity {
        val deadline = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < quietMillis) {
            if (step(opening = true)) quietSince = System.currentTimeMillis() else Thread.sleep(50)
        }
        return screens.lastOrNull { it.activity?.isFinishing == false }?.activity ?: from
    }

    /** Runs the main looper while background work finishes, for [millis]. */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            step()
            Thread.sleep(20)
        }
    }

    /** Settles until [test] holds, for up to 30 s, and fails naming [what] if it never does. */
    fun until(what: String, test: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30000
        while (!test() && System.currentTimeMillis() < deadline) settle(200)
        assertTrue(what, test())
    }

    /** The user presses Home: the shown screen loses the focus, pauses and stops, and a moment later the process lifecycle reports the background. */
    fun pressHome() {
        screens.lastOrNull()?.let { pause(it); stop(it) }
        settle(1000)
    }

    /** The device's network comes up and is validated, and tells the app's network callbacks. */
    fun networkValidated() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    /** The app's process ends with the test: its activities are destroyed, their windows with them. */
    fun end() {
        screens.asReversed().filter { it.activity?.isDestroyed == false }.forEach { pause(it); stop(it); it.controller!!.destroy() }
        screens.clear()
    }

    /** The services of this app that run, with the id of their last start. */
    private val services = mutableMapOf<ComponentName, Pair<ServiceController<*>, Int>>()
    private var owner: Any? = null
    private var ranAt = 0L

    /** Each test's app (a new process) starts with no service running and no activity; its display's frames come as its clock moves. */
    private fun fresh() {
        if (owner !== app) services.clear().also { screens.clear(); owner = app; ranAt = System.currentTimeMillis(); ShadowChoreographer.setPaused(true) }
    }

    /** Runs the main looper, then the services that the app started or stopped, then (when [opening]) the activities that it started, as the device does; whether it opened one. */
    private fun step(opening: Boolean = false): Boolean {
        fresh()
        // The main looper's clock moves with real time (a busy looper skips frames, as a device's does).
        val now = System.currentTimeMillis()
        ShadowSystemClock.advanceBy(Duration.ofMillis(now - ranAt))
        ranAt = now
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(app)
        // A start creates the service when it doesn't run, then delivers the start command.
        generateSequence { shadow.nextStartedService }.forEach { intent ->
            val component = component(intent, app.packageManager.resolveService(intent, 0)?.serviceInfo)
                ?: return@forEach println("AppHost: service of another app: $intent")
            val (controller, id) = services[component] ?: Pair(Robolectric.buildService(
                @Suppress("UNCHECKED_CAST") (Class.forName(component.className) as Class<Service>)).create(), 0)
            services[component] = controller to id + 1
            controller.withIntent(Intent(intent).setComponent(component)).startCommand(0, id + 1)
        }
        // stopService, or stopSelf (with the last start's id, if it names one), destroys it.
        generateSequence { shadow.nextStoppedService }.mapNotNull { component(it, app.packageManager.resolveService(it, 0)?.serviceInfo) }
            .forEach { services.remove(it)?.first?.destroy() }
        services.entries.filter { (_, running) -> shadowOf(running.first.get()).let { it.isStoppedBySelf && it.stopSelfId in listOf(0, running.second) } }
            .forEach { services.remove(it.key)!!.first.destroy() }
        // The activities started since the last step, oldest first (the instrumentation hands out the newest first);
        // an intent that no activity of the app handles goes to another app, which isn't here.
        val caller = screens.lastOrNull()?.activity
        val started = if (!opening) emptyList() else generateSequence {
            shadow.nextStartedActivityForResult?.also { if (shadow.peekNextStartedActivity() === it.intent) shadow.nextStartedActivity }
        }.toList().asReversed().mapNotNull { next ->
            activity(next.intent)?.let { Screen(next.intent, it, caller, next.requestCode) } ?: null.also { println("AppHost: left to another app: ${next.intent}") }
        }
        if (started.isNotEmpty()) open(started)
        // A finished activity hands its result to the one that asked for it and is destroyed; the one that it uncovers shows again.
        val finished = screens.filter { it.activity?.isFinishing == true }
        if (finished.isNotEmpty()) {
            val uncovers = screens.last() in finished && screens.last().stage == Stage.RESUMED
            screens.removeAll(finished)
            finished.forEach { screen ->
                pause(screen)
                if (screen.requestCode >= 0 && screen.caller?.isDestroyed == false)
                    shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(screen.activity!!).resultCode, shadowOf(screen.activity!!).resultIntent)
            }
            if (uncovers) screens.lastOrNull()?.let { show(it) }
            finished.forEach { stop(it); it.controller!!.destroy() }
        }
        return started.isNotEmpty()
    }

    /** The app's component that an intent names or that resolves it, or null when it's another app's. */
    private fun component(intent: Intent, resolved: android.content.pm.ComponentInfo?): ComponentName? =
        (intent.component ?: resolved?.let { ComponentName(it.packageName, it.name) })?.takeIf { it.packageName == app.packageName }

    /** The app's activity that an intent names or that resolves it, or null when it's another app's. */
    private fun activity(intent: Intent): ComponentName? = component(intent, app.packageManager.resolveActivity(intent, 0)?.activityInfo)

    /**
     * An activity of the app's task, who started it (if it asked for a result) and with which request code; it is
     * created when it first shows (of a stacked start, only the top one at once, each below it when uncovered).
     */
    private class Screen(val intent: Intent, val component: ComponentName, val caller: Activity?, val requestCode: Int) {
        var controller: ActivityController<out Activity>? = null
        val activity: Activity? get() = controller?.get()
        val stage: Stage? get() = activity?.let { ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(it) }
    }
    private val screens = mutableListOf<Screen>()

    /** Puts started activities on the task, the last on top, which shows; the one that they cover stops. NEW_TASK with CLEAR_TASK first ends the task's screens. */
    private fun open(started: List<Screen>) {
        val covered = screens.lastOrNull()?.also { pause(it) }
        for (screen in started) {
            // The system ends them as finished ones, without a call to their finish().
            if (screen.intent.flags and CLEAR_TASK == CLEAR_TASK) screens.toList().also { screens.clear() }.filter { it.activity != null }
                .forEach { ReflectionHelpers.setField(it.activity, "mFinished", true); stop(it); it.controller!!.destroy() }
            screens += screen
        }
        show(screens.last())
        covered?.let { stop(it) }
    }

    /** The top screen shows: created when it first does, else restarted or resumed; its window is visible and has the focus. */
    private fun show(screen: Screen) {
        when (screen.stage) {
            null -> {
                val info = app.packageManager.getActivityInfo(screen.component, 0)
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
                // The activity gets a copy: the started intent stays as it was asked, the key of its result.
                screen.controller = Robolectric.buildActivity(type, Intent(screen.intent).setComponent(screen.component)).setup()
            }
            Stage.STOPPED -> screen.controller!!.restart().resume().topActivityResumed(true)
            Stage.PAUSED, Stage.STARTED -> screen.controller!!.resume().topActivityResumed(true)
            else -> {}
        }
        // The window is laid out at the display's next frame.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        window(screen, true)
        screen.controller!!.windowFocusChanged(true)
    }

    /** A shown screen that is covered, closes or goes to the background loses the focus and pauses. */
    private fun pause(screen: Screen) {
        if (screen.stage == Stage.RESUMED) screen.controller!!.windowFocusChanged(false).topActivityResumed(false).pause()
    }

    /** A paused screen that no longer shows stops, and its window is hidden. */
    private fun stop(screen: Screen) {
        if (screen.stage == Stage.PAUSED || screen.stage == Stage.STARTED) screen.controller!!.stop().also { window(screen, false) }
    }

    /** The system shows or hides the screen's window (the app visibility that it hands to the window's root). */
    private fun window(screen: Screen, visible: Boolean) {
        val root = ReflectionHelpers.callInstanceMethod<Any?>(screen.activity!!.window.decorView, "getViewRootImpl") ?: return
        ReflectionHelpers.callInstanceMethod<Any?>(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, visible))
    }

    private const val CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    /** A view and all the views inside it, depth first. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts (or hints of empty fields) of the visible text views, top to bottom. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { if (view is EditText) view.hint?.toString().orEmpty() else "" }
            if (text.isNotBlank()) out += text
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Draws the activity's window into a PNG file. */
    fun savePng(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
