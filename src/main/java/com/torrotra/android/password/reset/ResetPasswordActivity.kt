/*
 * Shows the reset-password fragment, built from the pod URL, user ID and plid passed in the
 * launching intent, in a screen that blocks screenshots. When the fragment reports success through
 * the listener interface, the user is signed out to the login screen with the PASSWORD_RESET
 * reason.
 */
package com.torrotra.android.password.reset

import android.os.Bundle
import com.torrotra.android.R
import com.torrotra.android.base.BiometricActivity
import com.torrotra.android.databinding.ActivityResetPasswordBinding
import com.torrotra.android.utils.Router
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import com.torrotra.modules.ui.password.PasswordUpdatedListener
import com.torrotra.modules.ui.password.reset.ResetPasswordFragment
import com.torrotra.modules.usecase.SignOutReason

class ResetPasswordActivity : BiometricActivity(), PasswordUpdatedListener {

    private val activityResetPasswordBinding by ActivityViewBindingProperty(ActivityResetPasswordBinding::inflate)

    override fun shouldAlwaysBlockScreenshots(): Boolean = true

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_reset_password)

        setSupportActionBar(activityResetPasswordBinding.toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.reset_password_title)
        }

        // The fragment is created only on first launch and only when the intent carries extras;
        // with no extras the container stays empty. A key missing from the extras yields null,
        // which is passed unchanged to newInstance.
        if (savedInstanceState == null && intent != null && intent.extras != null) {
            val resetPasswordFragment = ResetPasswordFragment.newInstance(
                intent.getStringExtra("podUrl"),
                intent.getStringExtra("userId"),
                intent.getStringExtra("plid"))
            supportFragmentManager.beginTransaction()
                .add(R.id.reset_password_fragment, resetPasswordFragment)
                .commit()
        }
    }

    /**
     * Up arrow behaves like back; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onPasswordUpdated() {
        Router.logout2Login(this, false, null, SignOutReason.PASSWORD_RESET)
    }
}
