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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File

/**
 * The host's part of a start under Robolectric: Robolectric has created the Application from the
 * compiled manifest; this starts the launcher that the manifest names (or a given intent), then each
 * activity that the app starts, runs the services that it starts, and shows what the screen holds.
 */
object AppHost {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The MAIN/LAUNCHER intent of the manifest. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts [intent] (the launcher by default) and follows the activities it starts; returns the one that shows. */
    fun start(intent: Intent = launcherIntent()): Activity = follow(create(intent.also { inApp(it) }))

    /** Lets the app run until it has started no activity for [quietMillis]; returns the newest one. */
    fun follow(from: Activity, quietMillis: Long = 1500, timeoutMillis: Long = 30000): Activity {
        var current = from
        val deadline = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < quietMillis) {
            step()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                // An intent that no activity of the app handles goes to another app, which isn't here.
                if (inApp(next)) current = create(next) else println("AppHost: left to another app: $next")
                quietSince = System.currentTimeMillis()
            } else {
                Thread.sleep(50)
            }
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

    /** The services of this app that run, with the id of their last start. */
    private val services = mutableMapOf<ComponentName, Pair<ServiceController<*>, Int>>()
    private var owner: Any? = null

    /** Runs the main looper, then the services that the app started or stopped, as the device does. */
    private fun step() {
        shadowOf(Looper.getMainLooper()).idle()
        if (owner !== app) services.clear().also { owner = app }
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
    }

    /** The app's component that an intent names or that resolves it, or null when it's another app's. */
    private fun component(intent: Intent, resolved: android.content.pm.ComponentInfo?): ComponentName? =
        (intent.component ?: resolved?.let { ComponentName(it.packageName, it.name) })?.takeIf { it.packageName == app.packageName }

    private fun inApp(intent: Intent): Boolean {
        if (intent.component == null) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return false
            intent.setClassName(info.packageName, info.name)
        }
        return intent.component!!.packageName == app.packageName
    }

    private fun create(intent: Intent): Activity {
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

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
