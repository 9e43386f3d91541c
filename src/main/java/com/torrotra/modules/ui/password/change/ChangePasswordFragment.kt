/*
 * Runs the change-password screen, where the user types an old and a new password and submits them
 * through a view model obtained from the application-level factory. Edits in either field go to
 * the base class's shared text watcher, and checkPasswordStrength overrides the base class hook by
 * sending both current values to the view model. The view model publishes password strength, a
 * loading state and a change-password result. The fragment renders these as a requirements view,
 * enabled or disabled controls, and a dialog.
 */
package com.torrotra.modules.ui.password.change

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.ViewExtension.getString
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.lifecycle.TextChangedLifecycleObserver
import com.torrotra.modules.ui.password.BaseUpdatePasswordFragment
import com.torrotra.modules.ui.password.LoadingViewState
import com.torrotra.modules.ui.password.R
import com.torrotra.modules.ui.password.databinding.FragmentChangePasswordBinding

class ChangePasswordFragment : BaseUpdatePasswordFragment(R.layout.fragment_change_password) {

    private val fragmentChangePasswordBinding by FragmentViewBindingProperty(FragmentChangePasswordBinding::bind)

    // The application itself acts as the view model factory.
    private val changePasswordViewModel: ChangePasswordViewModel by viewModels {
        (requireActivity().application as ViewModelProvider.Factory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to the view lifecycle, not the fragment lifecycle, so they follow
        // view recreation. Both fields share one textWatcher, so editing either one triggers it.
        viewLifecycleOwner.lifecycle.addObserver(
            TextChangedLifecycleObserver(
                fragmentChangePasswordBinding.changePasswordOldPasswordInputEditText,
                textWatcher
            )
        )
        viewLifecycleOwner.lifecycle.addObserver(
            TextChangedLifecycleObserver(
                fragmentChangePasswordBinding.changePasswordNewPasswordInputEditText,
                textWatcher
            )
        )

        fragmentChangePasswordBinding.changePasswordUpdateButton.setOnClickListener {
            onUpdatePasswordClicked()
        }

        changePasswordViewModel.passwordStrength.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the LiveData ever emits null.
            fragmentChangePasswordBinding.changePasswordRequirementsView.setPasswordStrength(it!!)
        }
        changePasswordViewModel.loadingViewState.observe(viewLifecycleOwner) {
            setLoadingViewState(it!!)
        }
        // Results arrive through observeEvent rather than plain observe, so this handler is
        // wrapped by the Event helper.
        changePasswordViewModel.changePasswordResult.observeEvent(
            viewLifecycleOwner
        ) {
            showUpdateResult(it)
        }
    }

    /**
     * The old password is passed along with the new one. A null from getString becomes an empty
     * string, so the view model never receives null.
     */
    override fun checkPasswordStrength() {
        val oldPassword =
            fragmentChangePasswordBinding.changePasswordOldPasswordInputEditText.getString()
        val newPassword =
            fragmentChangePasswordBinding.changePasswordNewPasswordInputEditText.getString()
        changePasswordViewModel.checkPasswordStrength(oldPassword.orEmpty(), newPassword.orEmpty())
    }

    /**
     * Reads the same two fields as the strength check and applies the same null-to-empty
     * conversion, so blank fields are submitted as "".
     */
    private fun onUpdatePasswordClicked() {
        val oldPassword =
            fragmentChangePasswordBinding.changePasswordOldPasswordInputEditText.getString()
        val newPassword =
            fragmentChangePasswordBinding.changePasswordNewPasswordInputEditText.getString()
        changePasswordViewModel.changePassword(oldPassword.orEmpty(), newPassword.orEmpty())
    }

    /**
     * All three controls get the same state, so the inputs and the button stay consistent during a
     * request.
     */
    private fun setLoadingViewState(loadingViewState: LoadingViewState) {
        fragmentChangePasswordBinding.changePasswordOldPasswordInputEditText.setLoadingViewState(
            loadingViewState
        )
        fragmentChangePasswordBinding.changePasswordNewPasswordInputEditText.setLoadingViewState(
            loadingViewState
        )
        fragmentChangePasswordBinding.changePasswordUpdateButton.setLoadingViewState(loadingViewState)
    }

    private fun showUpdateResult(changePasswordResult: ChangePasswordResult) {
        // As an expression, this when must cover every result value, so adding a value requires a
        // new message branch here.
        val message: String = when (changePasswordResult) {
            ChangePasswordResult.SUCCESS ->
                getString(R.string.update_password_message_password_update_success)
            ChangePasswordResult.INVALID_OLD_PASSWORD ->
                getString(R.string.change_password_message_invalid_old_password)
            ChangePasswordResult.FAILURE ->
                getString(R.string.update_password_message_password_update_failure)
        }
        // The second argument is true only for SUCCESS. INVALID_OLD_PASSWORD and FAILURE both pass
        // false.
        showDialog(message, changePasswordResult == ChangePasswordResult.SUCCESS)
    }

    companion object {

        fun newInstance(): ChangePasswordFragment = ChangePasswordFragment()

    }

}
