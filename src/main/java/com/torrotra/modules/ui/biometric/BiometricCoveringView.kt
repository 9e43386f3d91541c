/*
 * Full-screen covering layout that hides the content beneath it and shows a message with two
 * buttons chosen by a biometric state. Callers pass a Standard state to updateState, which fills
 * in the message and button texts and then sets the logo, message and buttons visible or gone
 * together. Button clicks are forwarded to the three nullable callback properties, which the host
 * sets.
 */
package com.torrotra.modules.ui.biometric

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.annotation.StringRes

import com.torrotra.modules.ui.biometric.databinding.ViewBiometricCoveringBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class BiometricCoveringView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BiometricCoveringViewInterface {

    /**
     * Called by the primary button in the authentication-needed and error states; while null, the
     * click does nothing.
     */
    var showBiometricPrompt: (() -> Unit)? = null

    /**
     * Called by the secondary button in every visible state.
     */
    var signOut: (() -> Unit)? = null

    /**
     * Called by the primary button only in the device-not-secure state.
     */
    var goToSettings: (() -> Unit)? = null

    private val viewBiometricCoveringBinding: ViewBiometricCoveringBinding by MergeViewGroupViewBindingProperty(
        null,
        ViewBiometricCoveringBinding::inflate
    )

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // To prevent user interaction with underlying views
        isClickable = true
        // Focusable in touch mode as well, so focus can land on the covering rather than on a view
        // beneath it.
        isFocusable = true
        isFocusableInTouchMode = true

        with(context) {
            // One dimension resource gives the same padding on all four sides.
            val viewPadding: Int = resources.getDimensionPixelSize(R.dimen.biometric_covering_view_padding)
            setPadding(viewPadding, viewPadding, viewPadding, viewPadding)
        }

        // Animate views disappearing on state changes
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.DISAPPEARING)
        }
    }

    /**
     * The when has no else branch, so adding a Standard subtype forces a new branch here to
     * compile.
     */
    override fun updateState(biometricCoveringViewState: BiometricCoveringViewState.Standard) = when (biometricCoveringViewState) {
        BiometricCoveringViewState.Standard.Blank -> onBlankState()
        BiometricCoveringViewState.Standard.AuthenticationNeeded -> onAuthenticationNeededState()
        BiometricCoveringViewState.Standard.AuthenticationError -> onAuthenticationErrorState()
        BiometricCoveringViewState.Standard.DeviceNotSecure -> onDeviceNotSecureState()
    }

    /**
     * The covering itself stays in place and still takes clicks, so content stays blocked with
     * nothing shown.
     */
    private fun onBlankState() =
        displayComponents(isDisplayed = false)


    /**
     * Texts and listeners are set before the views are shown, so they never appear with a previous
     * state's content.
     */
    private fun onAuthenticationNeededState() {
        setMessage(R.string.biometric_covering_view_user_dismissed_message)
        setPrimaryButton(R.string.biometric_covering_view_authenticate_button) {
            showBiometricPrompt?.invoke()
        }
        setSecondaryButton(R.string.biometric_covering_view_sign_out_button) {
            signOut?.invoke()
        }
        displayComponents(isDisplayed = true)
    }

    /**
     * Same buttons as the authentication-needed state; only the message differs.
     */
    private fun onAuthenticationErrorState() {
        setMessage(R.string.biometric_covering_view_unknown_error_message)
        setPrimaryButton(R.string.biometric_covering_view_authenticate_button) {
            showBiometricPrompt?.invoke()
        }
        setSecondaryButton(R.string.biometric_covering_view_sign_out_button) {
            signOut?.invoke()
        }
        displayComponents(isDisplayed = true)
    }

    /**
     * The primary button opens settings instead of re-showing the prompt, since there is nothing
     * to authenticate with.
     */
    private fun onDeviceNotSecureState() {
        setMessage(R.string.biometric_covering_view_device_unsecure_message)
        setPrimaryButton(R.string.biometric_covering_view_enable_device_authentication_button) {
            goToSettings?.invoke()
        }
        setSecondaryButton(R.string.biometric_covering_view_sign_out_button) {
            signOut?.invoke()
        }
        displayComponents(isDisplayed = true)
    }

    private fun setMessage(@StringRes message: Int) {
        viewBiometricCoveringBinding.biometricCoveringMessage.setText(message)
    }

    /**
     * The listener is replaced on each state change; because the lambdas read the callback
     * property when clicked, reassigning showBiometricPrompt later still takes effect without
     * calling updateState again.
     */
    private fun setPrimaryButton(@StringRes buttonText: Int, clickListener: OnClickListener) {
        viewBiometricCoveringBinding.biometricCoveringPrimaryButton.apply {
            setOnClickListener(clickListener)
            setText(buttonText)
        }
    }

    private fun setSecondaryButton(@StringRes buttonText: Int, clickListener: OnClickListener) {
        viewBiometricCoveringBinding.biometricCoveringSecondaryButton.apply {
            setOnClickListener(clickListener)
            setText(buttonText)
        }
    }

    /**
     * GONE removes the views from layout, so the layout transition animates them leaving when the
     * Blank state follows a visible one.
     */
    private fun displayComponents(isDisplayed: Boolean) =
        with(viewBiometricCoveringBinding) {
            biometricCoveringLogo.visibility = if (isDisplayed) VISIBLE else GONE
            biometricCoveringMessage.visibility = if (isDisplayed) VISIBLE else GONE
            biometricCoveringPrimaryButton.visibility = if (isDisplayed) VISIBLE else GONE
            biometricCoveringSecondaryButton.visibility = if (isDisplayed) VISIBLE else GONE
        }
}
