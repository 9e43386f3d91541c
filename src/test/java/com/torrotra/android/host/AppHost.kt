package com.torrotra.android.host

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.time.Duration

/**
 * The host's part of a start under Robolectric: Robolectric has created the Application from the
 * compiled manifest; this starts the launcher that the manifest names (or a given intent), then each
 * activity that the app starts (a finished one is destroyed, its result goes to the one that asked),
 * runs the services that it starts, and shows what the screen holds.
 */
object AppHost {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The MAIN/LAUNCHER intent of the manifest. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts [intent] (the launcher by default) and follows the activities it starts; returns the one that shows. */
    fun start(intent: Intent = launcherIntent()): Activity =
        follow(create(intent, activity(intent) ?: error("No activity of the app for $intent"), null, -1))

    /** Lets the app run until it has started no activity for [quietMillis]; returns the newest one that isn't finished. */
    fun follow(from: Activity, quietMillis: Long = 1500, timeoutMillis: Long = 30000): Activity {
        var current = from
        val deadline = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < quietMillis) {
            step()
            val next = shadowOf(current).nextStartedActivityForResult
            if (next != null) {
                if (shadowOf(app).peekNextStartedActivity() === next.intent) shadowOf(app).nextStartedActivity
                // An intent that no activity of the app handles goes to another app, which isn't here.
                val component = activity(next.intent)
                if (component != null) current = create(next.intent, component, current, next.requestCode) else println("AppHost: left to another app: ${next.intent}")
                quietSince = System.currentTimeMillis()
            } else {
                Thread.sleep(50)
            }
            if (current.isFinishing) current = screens.lastOrNull { !it.activity.isFinishing }?.activity ?: current
        }
        return current
    }

    /** Runs the main looper while background work finishes, for [millis]. */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            step()
            Thread.sleep(20)
        }
    }

    /** The user presses Home: the shown screens pause and stop, and a moment later the process lifecycle reports the background. */
    fun pressHome() {
        val device = InstrumentationRegistry.getInstrumentation()
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        monitor.getActivitiesInStage(Stage.RESUMED).toList().forEach { device.callActivityOnPause(it) }
        (monitor.getActivitiesInStage(Stage.PAUSED) + monitor.getActivitiesInStage(Stage.STARTED)).toList().forEach { device.callActivityOnStop(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settle(1000)
    }

    /** The services of this app that run, with the id of their last start. */
    private val services = mutableMapOf<ComponentName, Pair<ServiceController<*>, Int>>()
    private var owner: Any? = null

    /** Each test's app (a new process) starts with no service running and no activity. */
    private fun fresh() {
        if (owner !== app) services.clear().also { screens.clear(); owner = app }
    }

    /** Runs the main looper, then the services that the app started or stopped, as the device does. */
    private fun step() {
        shadowOf(Looper.getMainLooper()).idle()
        fresh()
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
        // A finished activity hands its result to the one that asked for it, then is destroyed.
        screens.filter { it.activity.isFinishing }.forEach { screen ->
            screens.remove(screen)
            if (screen.requestCode >= 0 && screen.caller?.isDestroyed == false)
                shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent)
            when (ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(screen.activity)) {
                Stage.RESUMED -> screen.controller.pause().stop().destroy()
                Stage.PAUSED, Stage.STARTED -> screen.controller.stop().destroy()
                Stage.STOPPED, Stage.CREATED -> screen.controller.destroy()
                else -> {}
            }
        }
    }

    /** The app's component that an intent names or that resolves it, or null when it's another app's. */
    private fun component(intent: Intent, resolved: android.content.pm.ComponentInfo?): ComponentName? =
        (intent.component ?: resolved?.let { ComponentName(it.packageName, it.name) })?.takeIf { it.packageName == app.packageName }

    /** The app's activity that an intent names or that resolves it, or null when it's another app's. */
    private fun activity(intent: Intent): ComponentName? = component(intent, app.packageManager.resolveActivity(intent, 0)?.activityInfo)

    /** An activity that the app started, who started it (if it asked for a result) and with which request code. */
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }
    private val screens = mutableListOf<Screen>()

    private fun create(intent: Intent, component: ComponentName, caller: Activity?, requestCode: Int): Activity {
        val info = app.packageManager.getActivityInfo(component, 0)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        // The activity gets a copy: the started intent stays as it was asked, the key of its result.
        val controller = Robolectric.buildActivity(type, Intent(intent).setComponent(component))
        fresh()
        screens += Screen(controller, intent, caller, requestCode)
        return controller.setup().get()
    }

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
