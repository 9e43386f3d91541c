/*
 * Shows a full-screen informative panel over the biometric covering, with a title, a message and
 * two buttons whose texts and actions depend on the state passed to updateState. updateState maps
 * each Informative state to one private routine, and that routine fills the bound title, message
 * and button views. Each button's click runs the matching public callback, which is read only at
 * click time. Because of that, callbacks can be assigned before or after a state is applied, and a
 * callback that is null makes its button do nothing.
 */
package com.torrotra.modules.ui.biometric

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.torrotra.modules.ui.biometric.databinding.ViewBiometricInformativeBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

/**
 * View represent informative view specific for biometric covering.
 * It should be used to inform user about various situations connected with biometric functionality.
 */
class BiometricInformativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), BiometricInformativeViewInterface {

    /**
     * Triggered when user clicks "Do it later".
     */
    var doItLater: (() -> Unit)? = null

    /**
     * Triggered when user clicks one of the enable authentication buttons.
     */
    var enableBiometricAuthentication: (() -> Unit)? = null

    /**
     * Triggered when user clicks "Not now".
     */
    var notNow: (() -> Unit)? = null

    /**
     * Triggered when user clicks "Sign out".
     */
    var signOut: (() -> Unit)? = null

    /**
     * Triggered when user clicks "Unlock".
     */
    var unlock: (() -> Unit)? = null

    /**
     * The delegate supplies the binding, and the lambda inflates the layout with this view as its
     * parent. Every setter below goes through this binding to reach the title, message and button
     * views.
     */
    private val viewBiometricInformativeBinding: ViewBiometricInformativeBinding by MergeViewGroupViewBindingProperty(null) { inflater, viewGroup ->
        ViewBiometricInformativeBinding.inflate(
            inflater,
            viewGroup
        )
    }

    /**
     * Being clickable and focusable, the panel takes touches and focus itself, so views beneath it
     * cannot be reached while it is shown.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true

        // One dimension resource is used for all four sides. The background colour is resolved
        // against the current theme.
        val padding = context.resources.getDimensionPixelSize(R.dimen.biometric_covering_view_padding)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(resources.getColor(R.color.biometric_informative_view_background, context.theme))

        // The transition animates children leaving this layout, rather than letting them vanish at
        // once.
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING)
        setLayoutTransition(layoutTransition)
    }

    /**
     * Each branch overwrites the title, message and both buttons, so the result of a call does not
     * depend on the previous state. Two of the four migration states put sign out on the secondary
     * button; the other two offer a way to postpone.
     */
    override fun updateState(biometricInformativeViewState: BiometricCoveringViewState.Informative) {
        when (biometricInformativeViewState) {
            BiometricCoveringViewState.Informative.Migration.EnforcedAlreadySecure -> {
                onMigrationEnforcedAlreadySecureState()
            }

            BiometricCoveringViewState.Informative.Migration.EnforcedNotSecured -> {
                onMigrationEnforcedNotSecureState()
            }

            BiometricCoveringViewState.Informative.Migration.NotEnforcedFromPincode -> {
                onMigrationNotEnforcedFromPincodeState()
            }

            BiometricCoveringViewState.Informative.Migration.NotEnforcedNoPincode -> {
                onMigrationNotEnforcedNoPincodeState()
            }

            BiometricCoveringViewState.Informative.OnBoarding -> {
                // Onboarding shares the no-pincode presentation
                onMigrationNotEnforcedNoPincodeState()
            }
        }
    }

    /**
     * This state offers unlock as the primary action and sign out as the secondary one.
     */
    private fun onMigrationEnforcedAlreadySecureState() {
        setTitle(R.string.biometric_covering_view_migration_enforced_secure_title)
        setMessage(R.string.biometric_covering_view_migration_enforced_secure_message)
        // The lambda reads unlock each time it is clicked. For example, if updateState runs while
        // unlock is null and unlock is assigned afterwards, a click still calls the new value.
        setPrimaryButton(R.string.biometric_covering_view_unlock_button) { unlock?.invoke() }
        setSecondaryButton(R.string.biometric_covering_view_sign_out_button) { signOut?.invoke() }
    }

    private fun onMigrationEnforcedNotSecureState() {
        setTitle(R.string.biometric_covering_view_migration_enforced_not_secure_title)
        setMessage(R.string.biometric_covering_view_migration_enforced_not_secure_message)
        setPrimaryButton(R.string.biometric_covering_view_enable_device_authentication_button) { enableBiometricAuthentication?.invoke() }
        setSecondaryButton(R.string.biometric_covering_view_sign_out_button) { signOut?.invoke() }
    }

    /**
     * Both this state and the enforced-not-secured state use the device-authentication button
     * text. Only the secondary action differs.
     */
    private fun onMigrationNotEnforcedFromPincodeState() {
        setTitle(R.string.biometric_covering_view_migration_not_enforced_from_pincode_title)
        setMessage(R.string.biometric_covering_view_migration_not_enforced_from_pincode_message)
        setPrimaryButton(R.string.biometric_covering_view_enable_device_authentication_button) { enableBiometricAuthentication?.invoke() }
        setSecondaryButton(R.string.biometric_covering_view_do_it_later_button) { doItLater?.invoke() }
    }

    /**
     * OnBoarding also ends up here, so changing these texts changes both states.
     */
    private fun onMigrationNotEnforcedNoPincodeState() {
        setTitle(R.string.biometric_covering_view_migration_not_enforced_no_pincode_title)
        setMessage(R.string.biometric_covering_view_migration_not_enforced_no_pincode_message)
        setPrimaryButton(R.string.biometric_covering_view_enable_authentication_button) { enableBiometricAuthentication?.invoke() }
        setSecondaryButton(R.string.biometric_covering_view_not_now_button) { notNow?.invoke() }
    }

    private fun setTitle(@StringRes title: Int) {
        viewBiometricInformativeBinding.biometricInformativeTitle.setText(title)
    }

    private fun setMessage(@StringRes message: Int) {
        viewBiometricInformativeBinding.biometricInformativeMessage.setText(message)
    }

    /**
     * setOnClickListener replaces any listener from an earlier state, so only the latest action
     * fires. When clickListener is null, the click is ignored.
     */
    private fun setPrimaryButton(@StringRes buttonText: Int, clickListener: View.OnClickListener?) {
        viewBiometricInformativeBinding.biometricInformativePrimaryButton.apply {
            setOnClickListener { clickListener?.onClick(it) }
            setText(buttonText)
        }
    }

    /**
     * This works the same way as setPrimaryButton, but on the secondary button.
     */
    private fun setSecondaryButton(@StringRes buttonText: Int, clickListener: View.OnClickListener?) {
        viewBiometricInformativeBinding.biometricInformativeSecondaryButton.apply {
            setOnClickListener { clickListener?.onClick(it) }
            setText(buttonText)
        }
    }
}
