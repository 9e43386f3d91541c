package com.torrotra.android.host

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import chatserver.ChatServer
import com.torrotra.android.R
import com.torrotra.android.biometric.BiometricCoveringActivity
import com.torrotra.android.login.gatherpod.fromemail.GatherPodFromEmailActivity
import com.torrotra.android.login.gatherpod.frominput.GatherPodFromInputActivity
import com.torrotra.android.login.loginstart.LoginStartActivity
import com.torrotra.android.login.traditionallogin.TraditionalLoginActivity
import com.torrotra.android.login.twofa.verifycode.TwoFaVerifyCodeActivity
import com.torrotra.android.main.MainActivity
import com.torrotra.android.views.layout.ErrorEditText
import com.torrotra.android.views.tokenedittext.IKeyCodesEditText
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Signs a seed user in as a user does, through the app's login screens against the chat server stand-in: `signIn("alice", "Alice-pass1")` returns the screen shown after it (the main screen), [loginScreen] the username and password screen, [server] this test's server; [type], [press] and [clickText] act on a screen as a user does. */
object SignIn {
    private var app: Any? = null
    private var running: ChatServer? = null

    /** The chat server stand-in of the running test: each test (each Application) gets a fresh one, built from the seed. */
    val server: ChatServer
        @Synchronized get() {
            if (app !== RuntimeEnvironment.getApplication()) {
                running?.stop()
                running = ChatServer.start(0, true)
                app = RuntimeEnvironment.getApplication()
            }
            return running!!
        }

    /** This test's server from a copy of the seed that [change] edits (a pod or a user unlike the default); call before [server]. */
    fun server(change: (JSONObject) -> Unit): ChatServer {
        val file = File.createTempFile("users", ".json").apply { deleteOnExit() }
        file.writeText(JSONObject(File(System.getProperty("chatserver.users", "stubs/server/users.json")).readText()).also(change).toString())
        val default = System.getProperty("chatserver.users")
        System.setProperty("chatserver.users", file.path)
        try { return server } finally { if (default == null) System.clearProperty("chatserver.users") else System.setProperty("chatserver.users", default) }
    }

    /** From the launcher (or the shown [start]): the user's e-mail (the app's pod lookup for it fails here), then the server's address as the pod. */
    fun loginScreen(user: String, start: Activity? = null): Activity = until(pod(user, start), TraditionalLoginActivity::class.java)

    /** From the launcher (or the shown [start]) to the pod, as [loginScreen] does: the screen that the pod's setup leads to. */
    fun pod(user: String, start: Activity? = null): Activity {
        var screen = until(start ?: AppHost.start(), LoginStartActivity::class.java)
        screen = until(press(screen, R.id.sign_in), GatherPodFromEmailActivity::class.java)
        type(screen, R.id.gather_pod_email, seed(user)?.optString("email") ?: "$user@example.com")
        screen = until(press(screen, R.id.next), GatherPodFromInputActivity::class.java)
        type(screen, R.id.gather_pod_podname, "127.0.0.1:" + server.port())
        press(screen, R.id.next, follow = false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return AppHost.follow(screen)
    }

    fun signIn(user: String, password: String, start: Activity? = null): Activity {
        var screen = loginScreen(user, start)
        type(screen, R.id.username, user)
        type(screen, R.id.password, password)
        screen = press(screen, R.id.next)
        if (screen is TwoFaVerifyCodeActivity) {
            val code = ChatServer.lastCode(seed(user)!!.getString("phone"))
            code.forEachIndexed { i, digit -> (screen.findViewById<View>(cells[i]) as IKeyCodesEditText).setText(digit.toString()) }
            screen = press(screen, R.id.twofa_verification_verify)
        }
        screen = AppHost.follow(until(screen, BiometricCoveringActivity::class.java, MainActivity::class.java))
        // The first sign-in offers device authentication; the user declines it.
        val notNow = screen.getString(R.string.biometric_covering_view_not_now_button)
        if (screen is BiometricCoveringActivity && AppHost.views(screen.window.decorView).any { it is TextView && it.isShown && it.text.toString() == notNow }) {
            clickText(screen, notNow)
            screen = AppHost.follow(screen)
        }
        return screen
    }

    /** Sets the text of a field as typing does. */
    fun type(screen: Activity, id: Int, text: String) =
        screen.findViewById<ErrorEditText>(id)!!.editText.setText(text)

    /** Clicks a usable button (shown and enabled) and follows the screens it opens. */
    fun press(screen: Activity, id: Int, follow: Boolean = true): Activity {
        val button = screen.findViewById<View>(id)!!
        check(button.isShown && button.isEnabled) { "${screen.resources.getResourceEntryName(id)} can't be pressed" }
        button.performClick()
        // The click's work is posted to the main looper: run it.
        return if (follow) AppHost.follow(screen) else screen.also { AppHost.settle(300) }
    }

    /** Clicks the shown view with this text (or its clickable parent row). */
    fun clickText(screen: Activity, text: String) {
        var view: View? = AppHost.views(screen.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun until(from: Activity, vararg types: Class<out Activity>): Activity {
        var screen = from
        val deadline = System.currentTimeMillis() + 30000
        while (types.none { it.isInstance(screen) } && System.currentTimeMillis() < deadline) screen = AppHost.follow(screen, 500)
        return screen
    }

    private val cells = intArrayOf(R.id.twofa_cell_0, R.id.twofa_cell_1, R.id.twofa_cell_2, R.id.twofa_cell_3, R.id.twofa_cell_4, R.id.twofa_cell_5)

    private fun seed(user: String): JSONObject? {
        val users = JSONObject(File(System.getProperty("chatserver.users", "stubs/server/users.json")).readText()).getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it) }.firstOrNull { it.getString("username") == user }
    }
}
