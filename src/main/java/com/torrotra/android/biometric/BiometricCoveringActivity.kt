/*
 * Shows a full-screen gate until the user passes biometric authentication, chooses not now, or
 * signs out. Startup timing is delegated to a BaseTracedStartupFlowActivity, and the metric is
 * recorded only on a successful authentication or on not now, just before finishing. Two views
 * share the screen. The informative view shows a pending state consumed from Biometric, and the
 * covering view follows the system prompt's outcome. Each switch hides the other view and recolors
 * the system bars to match. Returning from device settings runs updateState again to choose the
 * screen.
 */
package com.torrotra.android.biometric

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.base.BaseTracedStartupFlowActivity
import com.torrotra.android.base.SymphonyFrameworkInitializableActivity
import com.torrotra.android.performance.trace.TracedStartUpFlowActivity
import com.torrotra.android.utils.Router
import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.ui.biometric.BiometricCoveringView
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState
import com.torrotra.modules.ui.biometric.BiometricInformativeView
import com.torrotra.modules.ui.core.ColorUtils
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder
import com.torrotra.modules.usecase.SignOutReason

/**
 * Delegation supplies the startup-trace members, using biometric_authentication_time as the metric
 * name.
 */
class BiometricCoveringActivity : SymphonyFrameworkInitializableActivity(),
    TracedStartUpFlowActivity by BaseTracedStartupFlowActivity("biometric_authentication_time") {

    private lateinit var coveringView: BiometricCoveringView
    private lateinit var informativeView: BiometricInformativeView

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_biometric_authentication)
        // The callbacks are wired before updateState runs, so the buttons work as soon as either
        // view appears, and !! fails fast if the layout lacks a view.
        coveringView = findViewById<BiometricCoveringView>(R.id.biometric_covering_view)!!.apply {
            showBiometricPrompt = this@BiometricCoveringActivity::showBiometricPrompt
            goToSettings = this@BiometricCoveringActivity::goToSettings
            signOut = this@BiometricCoveringActivity::signOut
        }
        informativeView = findViewById<BiometricInformativeView>(R.id.biometric_informative_view)!!.apply {
            unlock = this@BiometricCoveringActivity::unlock
            signOut = this@BiometricCoveringActivity::signOut
            doItLater = this@BiometricCoveringActivity::doItLater
            notNow = this@BiometricCoveringActivity::notNow
            enableBiometricAuthentication = this@BiometricCoveringActivity::enableBiometricAuthentication
        }
        updateState()
    }

    private fun updateState() {
        // A pending informative state takes priority, and when none is returned the biometric
        // prompt is shown instead.
        Biometric.consumeInformativeCoveringViewState()
            ?.let(::showInformativeCoveringScreen)
            ?: showBiometricPrompt()
    }

    private fun showInformativeCoveringScreen(biometricMigrationViewState: BiometricCoveringViewState.Informative) {
        coveringView.isVisible = false
        informativeView.updateState(biometricMigrationViewState)
        informativeView.isVisible = true

        updateSystemBarsColor(R.color.biometric_informative_view_background)
    }

    private fun showCoveringScreen(biometricCoveringViewState: BiometricCoveringViewState.Standard) {
        informativeView.isVisible = false
        coveringView.updateState(biometricCoveringViewState)
        coveringView.isVisible = true

        updateSystemBarsColor(R.color.biometric_covering_view_background)
    }

    private fun showBiometricPrompt() {
        // Blank is shown first, which hides any informative view before the prompt opens.
        showCoveringScreen(BiometricCoveringViewState.Standard.Blank)

        // The returned status sets the screen right away, while the callbacks handle the prompt's
        // later result.
        when (with(Biometric) { showBiometricPrompt(
            callbacks = object : BiometricPromptCallbacks {
                override fun onAuthenticationError(errorCode: BiometricPromptCallbacks.BiometricErrorCode) {
                    // A user cancel leads to the AuthenticationNeeded screen, and every other
                    // error code leads to AuthenticationError.
                    if (errorCode == BiometricPromptCallbacks.BiometricErrorCode.ERROR_USER_CANCELED) {
                        showCoveringScreen(BiometricCoveringViewState.Standard.AuthenticationNeeded)
                    } else {
                        showCoveringScreen(BiometricCoveringViewState.Standard.AuthenticationError)
                    }
                }

                // A single failed match leaves the screen unchanged, and only errors or success
                // update it.
                override fun onAuthenticationFailed() {
                    // Do nothing
                }

                override fun onAuthenticationSucceeded() {
                    // The metric is recorded before finish(), measuring the time from the stored
                    // startup timestamp to success.
                    recordStartupMetric()
                    finish()
                }
            }
        ) }) {
            BiometricStatus.DEVICE_NOT_SECURED -> {
                showCoveringScreen(BiometricCoveringViewState.Standard.DeviceNotSecure)
            }

            BiometricStatus.UNAVAILABLE -> {
                showCoveringScreen(BiometricCoveringViewState.Standard.AuthenticationError)
            }

            // PROMPT_STARTED keeps the Blank screen set above, and unlisted statuses leave it in
            // place as well.
            BiometricStatus.PROMPT_STARTED -> {
                showCoveringScreen(BiometricCoveringViewState.Standard.Blank)
            }

            else -> {
                // Do nothing
            }
        }
    }

    private fun unlock() {
        // Unlock, goToSettings and enableBiometricAuthentication all store biometric as enabled
        // before continuing.
        Biometric.saveBiometricEnabledInAppSettings(true)
        showBiometricPrompt()
    }

    private fun goToSettings() {
        Biometric.saveBiometricEnabledInAppSettings(true)
        // The result is handled by the launcher below, which runs updateState again.
        startActivityForResult.launch(Biometric.goToSettingsIntent())
    }

    private fun signOut() {
        // Any call is ended through rtcManager before routing to login with the BIOMETRIC_REJECTED
        // reason.
        BaseApp.getCoreComponentFactory().rtcManager.hangup()
        Router.logout2Login(
            this@BiometricCoveringActivity,
            true,
            null,
            SignOutReason.BIOMETRIC_REJECTED
        )
    }

    private fun doItLater() {
        // Despite its name, this only asks for confirmation: the positive button signs out and the
        // negative button just closes the dialog.
        SecureAlertDialogBuilder(this)
            .setTitle(R.string.biometric_disable_pin_dialog_title)
            .setMessage(R.string.biometric_disable_pin_dialog_message)
            .setPositiveButton(com.torrotra.modules.ui.biometric.R.string.biometric_covering_view_sign_out_button) { _, _ -> signOut() }
            .setNegativeButton(R.string.str_generic_button_cancel) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun notNow() {
        // This uses the same exit as success, recording the metric and finishing, but without
        // authenticating.
        recordStartupMetric()
        finish()
    }

    private fun enableBiometricAuthentication() {
        Biometric.saveBiometricEnabledInAppSettings(true)
        // With no device lock set, the user is sent to settings and the launcher callback picks
        // the next screen. Otherwise updateState decides right away.
        if (Biometric.isDeviceUnSecure(this)) {
            goToSettings()
        } else {
            updateState()
        }
    }

    /**
     * This is registered as a property initializer, so it runs during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val startActivityForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        updateState()
    }

    @Deprecated("Deprecated in Java", ReplaceWith("moveTaskToBack(true)"))
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this screen cannot
        // be dismissed with back.
        moveTaskToBack(true)
    }

    /**
     * This covering screen opts out of the secure-window setting.
     */
    override fun shouldSecureActivity(): Boolean = false

    /**
     * For a light color, both LIGHT flags are set, giving dark icons on both bars. For a dark
     * color, flags stays 0 and the icons stay light.
     */
    private fun updateSystemBarsColor(@ColorRes colorRes: Int) {
        val backgroundColor = getColor(colorRes)
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor

        var flags = 0
        if (!ColorUtils.isColorDark(window.statusBarColor)) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (!ColorUtils.isColorDark(window.navigationBarColor)) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        // Assigning the flags rather than or-ing them replaces any other visibility flags already
        // on the decor view.
        window.decorView.systemUiVisibility = flags
    }
}
