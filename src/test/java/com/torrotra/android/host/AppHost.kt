package com.torrotra.android.host

import android.app.Activity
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
import java.io.File

/**
 * The host's part of a start under Robolectric: Robolectric has created the Application from the
 * compiled manifest; this starts the launcher that the manifest names (or a given intent), then each
 * activity that the app starts, and shows what the screen holds.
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
            shadowOf(Looper.getMainLooper()).idle()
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
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
