/*
 * Adds dave to the seed with two-factor on and no phone, signs him in, and walks through the
 * add-number and verify-code screens. An empty submission stays on the add screen with a toast. A
 * filled one moves on to code entry, where the digits the server sent are typed one per cell
 * before the code is verified.
 */
package com.torrotra.android.login.twofa.addnumber

import android.view.View
import android.widget.EditText
import chatserver.ChatServer
import com.torrotra.android.R
import com.torrotra.android.biometric.BiometricCoveringActivity
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.login.twofa.verifycode.TwoFaVerifyCodeActivity
import com.torrotra.android.views.tokenedittext.IKeyCodesEditText
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TwoFaAddNumberTest {
    @get:Rule
    val host = HostRule()

    /** A user whose pod asks for a second factor and who has no phone adds a number (an empty one is refused), then signs in with the code sent to it. */
    @Test
    fun userWithoutPhoneAddsNumber() {
        // dave has no phone field in the seed, which is what sends him to the add-number screen
        // after his password.
        SignIn.server { it.getJSONArray("users").put(JSONObject(mapOf("username" to "dave", "email" to "dave@example.com",
            "password" to "Dave-pass1", "firstName" to "Dave", "twoFactor" to true))) }
        val login = SignIn.loginScreen("dave")
        SignIn.type(login, R.id.username, "dave")
        SignIn.type(login, R.id.password, "Dave-pass1")
        val add = SignIn.press(login, R.id.next)
        assertTrue(add.javaClass.name, add is TwoFaAddNumberActivity)
        // assertSame shows that the press stayed on the same activity. The next line reads
        // Robolectric's record of the latest toast.
        assertSame(add, SignIn.press(add, R.id.twofa_add_submit))
        assertEquals(add.getString(R.string.str_act_login_please_enter_a_valid_phone_number), ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.twofa_add_phone_number)!!.setText("5550123456")
        val verify = SignIn.press(add, R.id.twofa_add_submit)
        assertTrue(verify.javaClass.name, verify is TwoFaVerifyCodeActivity)
        // Holds one cell per code digit, in order. A code longer than six digits would index past
        // this array.
        val cells = intArrayOf(R.id.twofa_cell_0, R.id.twofa_cell_1, R.id.twofa_cell_2, R.id.twofa_cell_3, R.id.twofa_cell_4, R.id.twofa_cell_5)
        // The server files the code under the typed number with a leading 1: "5550123456" is
        // looked up as "15550123456".
        ChatServer.lastCode("15550123456").forEachIndexed { i, digit -> (verify.findViewById<View>(cells[i]) as IKeyCodesEditText).setText(digit.toString()) }
        assertTrue(SignIn.press(verify, R.id.twofa_verification_verify) is BiometricCoveringActivity)
    }
}
