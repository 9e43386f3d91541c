/*
 * Reads the sign-out options from the launching intent and asks SignOutViewModel to sign out. Once
 * the view model reports completion, it reinitialises the app and routes to the login screen with
 * the optional dialog message. The view model comes from the application acting as a
 * ViewModelProvider.Factory, so the application class must implement that interface. The observer
 * is registered before signOut is started.
 */
package com.torrotra.android.sign.out

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.android.BaseApp
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.utils.Router
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.usecase.SignOutReason

/**
 * This UI component is used to handle the sign out process
 */
class SignOutActivity : BaseActivity<BasePresenter<IBaseView>>() {

    private val signOutViewModel by viewModels<SignOutViewModel> {
        application as ViewModelProvider.Factory
    }

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)

        // A missing extra yields -1, which takeIf turns into null, so a resource id of -1 can
        // never reach Router.
        val dialogMessageRes = intent.getIntExtra(EXTRA_SHOW_DIALOG_MSG_RES, SHOW_DIALOG_MSG_RES_DEFAULT_VALUE)
            // Translate the default value to null
            .takeIf { it != SHOW_DIALOG_MSG_RES_DEFAULT_VALUE }
        val isFromSignOut = intent.getBooleanExtra(EXTRA_IS_FROM_SIGN_OUT, false)
        val clearBiometricAuthentication = intent.getBooleanExtra(EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION, false)

        // Only a true value triggers app reinitialisation and navigation.
        signOutViewModel.signedOut.observeEvent(this) { signedOut ->
            if (signedOut == true) {
                (application as BaseApp).initAppAfterSignOut()
                Router.startLoginActivity(this, dialogMessageRes, isFromSignOut)
            }
        }
        // The reason extra is cast without a null check, so every launching intent must carry a
        // SignOutReason under EXTRA_SIGN_OUT_REASON.
        signOutViewModel.signOut(
            clearBiometricAuthentication = clearBiometricAuthentication,
            signOutReason = intent.getSerializableExtra(EXTRA_SIGN_OUT_REASON) as SignOutReason
        )
    }

    override fun shouldAlwaysBlockScreenshots(): Boolean {
        return false
    }

    override fun canShowBiometricPrompt(): Boolean {
        return false
    }

    companion object {
        const val EXTRA_SIGN_OUT_REASON = "EXTRA_SIGN_OUT_REASON"
        const val EXTRA_SHOW_DIALOG_MSG_RES = "EXTRA_SHOW_DIALOG_MSG_RES"
        const val EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION = "EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION"
        const val EXTRA_IS_FROM_SIGN_OUT = "EXTRA_IS_FROM_SIGN_OUT"
        const val SHOW_DIALOG_MSG_RES_DEFAULT_VALUE = -1
    }
}
