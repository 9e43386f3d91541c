/*
 * Signs in carol, whose seeded account asks for a second factor, reads the code the server sent to
 * her phone, and tries a wrong code and then the right one. The wrong try leaves the verify screen
 * in place with an error dialog. That dialog is dismissed before the right code is typed into the
 * same cells.
 */
package com.torrotra.android.login.twofa.verifycode

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import chatserver.ChatServer
import com.torrotra.android.R
import com.torrotra.android.biometric.BiometricCoveringActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.views.tokenedittext.IKeyCodesEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TwoFaVerifyCodeTest {
    @get:Rule
    val host = HostRule()

    /** carol's password asks for the code sent to her phone: a wrong code shows the error, hers signs her in. */
    @Test
    fun secondFactorSignsIn() {
        val login = SignIn.loginScreen("carol")
        SignIn.type(login, R.id.username, "carol")
        SignIn.type(login, R.id.password, "Carol-pass1")
        val verify = SignIn.press(login, R.id.next)
        assertTrue(verify.javaClass.name, verify is TwoFaVerifyCodeActivity)
        val code = ChatServer.lastCode("+15550100")
        // The wrong code must differ from the real one: if the sent code is "000000" the test
        // types "111111", otherwise it types "000000".
        enter(verify, if (code == "000000") "111111" else "000000")
        assertTrue(SignIn.press(verify, R.id.twofa_verification_verify) is TwoFaVerifyCodeActivity)
        // The latest dialog is read as an AppCompat AlertDialog, so the refused press must have
        // shown one.
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text
        assertEquals(verify.getString(R.string.str_act_login_failed_verifying_2fa_code), message.toString())
        // The dialog is closed before retyping so the second press is made with no dialog over the
        // screen.
        ShadowDialog.getLatestDialog().dismiss()
        enter(verify, code)
        assertTrue(SignIn.press(verify, R.id.twofa_verification_verify) is BiometricCoveringActivity)
    }

    /**
     * Writes each character of code into the cell at the same index, replacing whatever the
     * previous attempt left there. A code longer than six characters would index past cells.
     */
    private fun enter(screen: Activity, code: String) = code.forEachIndexed { i, digit ->
        (screen.findViewById<View>(cells[i]) as IKeyCodesEditText).setText(digit.toString())
    }

    /**
     * Although declared after enter, this property is set when the class is constructed, before
     * any test calls enter.
     */
    private val cells = intArrayOf(R.id.twofa_cell_0, R.id.twofa_cell_1, R.id.twofa_cell_2, R.id.twofa_cell_3, R.id.twofa_cell_4, R.id.twofa_cell_5)
}
