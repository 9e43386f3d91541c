/*
 * Base fragment for password-update screens. Subclasses attach textWatcher to their input fields,
 * so every text edit calls their checkPasswordStrength(). They call showDialog() to report the
 * outcome. The dialog is kept in resultDialog so it can be dismissed when it is replaced or when
 * the view is destroyed. On success, closing it with OK or cancel notifies the host activity if it
 * implements PasswordUpdatedListener.
 */
package com.torrotra.modules.ui.password

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.torrotra.modules.ui.core.SecureAlertDialogBuilder
import com.torrotra.modules.ui.core.ViewExtension
import com.torrotra.modules.ui.core.fragment.BaseFragment

abstract class BaseUpdatePasswordFragment(@LayoutRes contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    private var resultDialog: Dialog? = null

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            checkPasswordStrength()
        }
    }

    override fun onDestroyView() {
        // Dismissed before super so the dialog does not outlive the fragment's view.
        with(ViewExtension) { resultDialog.dismissSafely() }
        super.onDestroyView()
    }

    abstract fun checkPasswordStrength()

    fun showDialog(message: String, isSuccess: Boolean) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { activity ->

            with(ViewExtension) { resultDialog.dismissSafely() }

            // The earlier dialog was dismissed just above, so at most one is shown at a time.
            resultDialog = SecureAlertDialogBuilder(activity)
                .setMessage(message)
                .setOnCancelListener { onPasswordUpdated(activity, isSuccess) }
                .setPositiveButton(getString(R.string.update_password_ok_button)) { dialogInterface, _ ->
                    onPasswordUpdated(activity, isSuccess)
                }
                .create()
                .also {
                    it.show()
                }
        }
    }

    companion object {
        private fun onPasswordUpdated(activity: Activity, isSuccess: Boolean) {
            // Failure results only close the dialog and notify no one.
            if (isSuccess) {
                val passwordUpdatedListener =
                    if (activity is PasswordUpdatedListener) activity else null
                passwordUpdatedListener?.onPasswordUpdated()
            }
        }

        /**
         * Unlike LoadingButton, NOT_READY leaves the view enabled, and no state here restores the
         * text that LOADING clears.
         */
        fun TextView.setLoadingViewState(loadingViewState: LoadingViewState) {
            when (loadingViewState) {
                LoadingViewState.NOT_READY, LoadingViewState.READY -> {
                    isEnabled = true
                }
                LoadingViewState.LOADING -> {
                    isEnabled = false
                    text = null
                }
            }
        }
    }
}
