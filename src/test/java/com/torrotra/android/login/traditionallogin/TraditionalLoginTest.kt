/*
 * Signs in with a username and password and checks that the session survives a fresh launcher
 * start. A second test checks that three refused sign-ins each leave the login screen up with the
 * matching message. The refusals share one login screen, so each case types both fields over the
 * previous ones.
 */
package com.torrotra.android.login.traditionallogin

import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TraditionalLoginTest {
    @get:Rule
    val host = HostRule()

    /** Username and password reach the main screen; the launcher started again keeps the session. */
    @Test
    fun signInReachesMainAndKeepsSession() {
        assertTrue(SignIn.signIn("alice", "Alice-pass1") is MainActivity)
        // Starting the launcher again must skip the login flow and go straight to the main screen,
        // which holds only if the session was kept.
        val again = AppHost.start()
        assertTrue(again.javaClass.name, again is MainActivity)
    }

    /** Refused sign-ins stay on the screen with the code's message: a wrong password, a suspended account, an unknown user. */
    @Test
    fun refusedSignInsShowTheirErrors() {
        // erin is added with a correct password and a suspended flag, so her refusal comes from
        // the suspension and not from her credentials.
        SignIn.server { it.getJSONArray("users").put(JSONObject(mapOf("username" to "erin", "password" to "Erin-pass1", "suspended" to true))) }
        val login = SignIn.loginScreen("alice")
        fun refused(user: String, password: String, message: Int) {
            SignIn.type(login, R.id.username, user)
            SignIn.type(login, R.id.password, password)
            // Identity check: a refused press must return the same activity instance, not a new
            // login screen.
            assertTrue(SignIn.press(login, R.id.next) === login)
            assertTrue(AppHost.texts(login).toString(), login.getString(message) in AppHost.texts(login))
        }
        refused("alice", "Wrong-pass1", R.string.str_act_login_username_or_password_was_incorrect)
        refused("erin", "Erin-pass1", R.string.str_act_login_account_suspended)
        // An unknown user gets the same message as a wrong password.
        refused("zed", "Zed-pass1", R.string.str_act_login_username_or_password_was_incorrect)
    }
}
