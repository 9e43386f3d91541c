/*
 * Checks that a server requiring a newer app version stops sign-in on the upgrade screen and its
 * dialog, and that confirming the dialog leads back to the login start screen. The dialog is read
 * from Robolectric's record of the latest dialog shown.
 */
package com.torrotra.android.login

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.login.loginstart.LoginStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpgradeAppTest {
    @get:Rule
    val host = HostRule()

    /** A pod that requires a newer app stops sign-in with the upgrade dialog; confirming it returns to the login start screen. */
    @Test
    fun podRequiringNewerAppAsksForUpgrade() {
        // The required version must be above the app's own for the upgrade screen to appear, so it
        // is set far higher than any real release.
        SignIn.server { it.put("androidMinVersion", "99.0.0") }
        val upgrade = SignIn.pod("alice")
        assertTrue(upgrade.javaClass.name, upgrade is UpgradeAppActivity)
        // The cast fails unless the latest dialog is an AppCompat AlertDialog, so the upgrade
        // screen must already have shown it when the pod call returns.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(upgrade.getString(R.string.str_act_login_upgrade_to_new_ver), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button starts the next screen from the upgrade screen, so follow is called
        // on that screen to pick up what it started.
        assertTrue(AppHost.follow(upgrade) is LoginStartActivity)
    }
}
