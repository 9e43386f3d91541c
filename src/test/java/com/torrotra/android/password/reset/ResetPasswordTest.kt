package com.torrotra.android.password.reset

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import chatserver.ChatServer
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.login.forgotpassword.ForgotPasswordWebViewActivity
import com.torrotra.android.login.loginstart.LoginStartActivity
import com.torrotra.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ResetPasswordTest {
    @get:Rule
    val host = HostRule()

    /** Alice opens the link that the pod mailed her and sets a new password: the screen says it is updated. */
    private fun resetFromTheMailedLink(): Pair<Activity, AlertDialog> {
        val reset = AppHost.start(Intent(Intent.ACTION_VIEW, Uri.parse(ChatServer.lastMail("alice@example.com"))))
        assertTrue(reset.javaClass.name, reset is ResetPasswordActivity)
        reset.findViewById<EditText>(R.id.reset_password_new_password_input_edit_text)!!.setText("Fresh-Secret-27")
        AppHost.settle(300)
        SignIn.press(reset, R.id.reset_password_update_button)
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(reset.getString(R.string.update_password_message_password_update_success), done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        return reset to done
    }

    /** "Reset password" opens the pod's forgot-password page; the link it mails opens the reset screen, and the new password signs in. */
    @Test
    fun forgottenPasswordIsReset() {
        val login = SignIn.loginScreen("alice")
        SignIn.press(login, R.id.button_reset_password, follow = false)
        AppHost.settle(500) // the screen's pod is stored while the page opens
        val forgot = AppHost.follow(login)
        assertTrue(forgot.javaClass.name, forgot is ForgotPasswordWebViewActivity)
        assertEquals(SignIn.server.url() + "#mobile/forgot-password",
            shadowOf(forgot.findViewById<WebView>(R.id.forgot_password_webview)!!).lastLoadedUrl)
        // The page is the pod's, not the app's: the stand-in mails the link that the page would have it send.
        SignIn.server.forgotPassword("alice@example.com")
        val (reset, done) = resetFromTheMailedLink()
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.follow(reset) is LoginStartActivity)
        assertTrue(SignIn.signIn("alice", "Fresh-Secret-27") is MainActivity)
    }

    /** The mailed link opened on a device that has no pod yet: the reset goes to the link's pod. */
    @Test
    fun theLinkResetsThePasswordOnItsPod() {
        SignIn.server.forgotPassword("alice@example.com")
        resetFromTheMailedLink()
    }
}
