/*
 * Hosts the change-password fragment in a screen that blocks screenshots and has an up-navigating
 * toolbar. When the fragment reports through the listener interface that the password was updated,
 * the user is signed out and sent to the login screen.
 */
package com.torrotra.android.password.change

import android.os.Bundle
import com.torrotra.android.R
import com.torrotra.android.base.BiometricActivity
import com.torrotra.android.databinding.ActivityChangePasswordBinding
import com.torrotra.android.utils.Router
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import com.torrotra.modules.ui.password.PasswordUpdatedListener
import com.torrotra.modules.ui.password.change.ChangePasswordFragment
import com.torrotra.modules.usecase.SignOutReason

class ChangePasswordActivity : BiometricActivity(), PasswordUpdatedListener {

    private val activityChangePasswordBinding by ActivityViewBindingProperty(ActivityChangePasswordBinding::inflate)

    override fun shouldAlwaysBlockScreenshots(): Boolean = true

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_change_password)

        setSupportActionBar(activityChangePasswordBinding.toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.str_settings_change_password)
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val changePasswordFragment = ChangePasswordFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.change_password_fragment, changePasswordFragment)
                .commit()
        }
    }

    /**
     * Treats the toolbar up arrow as back, and returns true to report that the event was handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onPasswordUpdated() {
        // The reason given here separates this sign-out from the reset flow, which passes
        // PASSWORD_RESET instead.
        Router.logout2Login(this, false, null, SignOutReason.PASSWORD_CHANGED)
    }
}
