/*
 * Opens Settings with SettingsActivityTest's helpers, goes to Password and security and then
 * Change password, and submits twice. The wrong current password brings an error dialog and leaves
 * the screen open. The right one brings a success dialog, and confirming it leads to the login
 * start screen. update and ok both act on the latest dialog, so each must follow the press that
 * shows it.
 */
package com.torrotra.android.password.change

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.login.loginstart.LoginStartActivity
import com.torrotra.android.settings.SettingsActivityTest.Companion.open
import com.torrotra.android.settings.SettingsActivityTest.Companion.settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Changing the password from Settings: a wrong current password is refused; the right one changes it and signs the user out. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChangePasswordActivityTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheRightOneSignsOut() {
        // Each open call takes a screen and the text of an item and yields the screen it leads to,
        // so the two calls nest.
        val change = open(open(settings(), "Password and security"), "Change password")
        assertTrue(change is ChangePasswordActivity)

        assertEquals(change.getString(R.string.change_password_message_invalid_old_password), update(change, "Wrong-pass1", "Newer-pass2"))
        ok()
        // After a refused change the screen must still be open, because the second try is made on
        // it.
        assertTrue(!change.isFinishing)

        assertEquals(change.getString(R.string.update_password_message_password_update_success), update(change, "Alice-pass1", "Newer-pass2"))
        ok()
        // A successful change signs the user out, so follow lands on login start and not back in
        // Settings.
        assertTrue(AppHost.follow(change) is LoginStartActivity)
    }

    /** Types both passwords, presses Update; the message of the result dialog. */
    private fun update(screen: Activity, current: String, new: String): String {
        screen.findViewById<EditText>(R.id.change_password_old_password_input_edit_text)!!.setText(current)
        screen.findViewById<EditText>(R.id.change_password_new_password_input_edit_text)!!.setText(new)
        // A short settle lets the screen react to the typed text before the button's enabled state
        // is checked.
        AppHost.settle(300)
        val button = screen.findViewById<android.view.View>(R.id.change_password_update_button)!!
        assertTrue(button.isEnabled)
        button.performClick()
        // The update is answered by the server, so a longer settle waits for that answer and the
        // dialog it brings.
        AppHost.settle(3000)
        // If no new dialog appeared, this is still the one from the previous press, and the
        // caller's message check then fails.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
    }

    /**
     * Presses the positive button of the latest dialog and settles briefly so that what it sets
     * off, such as the sign-out after success, has happened before the next step.
     */
    private fun ok() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle(500)
    }
}
