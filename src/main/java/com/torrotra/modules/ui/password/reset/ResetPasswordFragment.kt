/*
 * Shows a reset-password screen: the user types a new password, and clicking the update button
 * asks ResetPasswordViewModel to reset it using the pod URL, user id and plid stored in the
 * fragment arguments by newInstance. The view model reports password strength, a loading state and
 * a one-shot result, which this fragment shows in the requirements view, on the input and button,
 * and in a dialog. The footer text holds a clickable span that finishes the host activity.
 */
package com.torrotra.modules.ui.password.reset

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.ViewExtension.getString
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.lifecycle.TextChangedLifecycleObserver
import com.torrotra.modules.ui.password.BaseUpdatePasswordFragment
import com.torrotra.modules.ui.password.LoadingViewState
import com.torrotra.modules.ui.password.R
import com.torrotra.modules.ui.password.databinding.FragmentResetPasswordBinding
import java.lang.ref.WeakReference

class ResetPasswordFragment: BaseUpdatePasswordFragment(R.layout.fragment_reset_password) {

    private val fragmentResetPasswordBinding by FragmentViewBindingProperty(FragmentResetPasswordBinding::bind)
    /**
     * The application object is cast to ViewModelProvider.Factory, so the host application class
     * must implement that interface or creating the view model throws ClassCastException.
     */
    private val resetPasswordViewModel by viewModels<ResetPasswordViewModel> { requireActivity().application as ViewModelProvider.Factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle, so edits to the new-password field reach
        // textWatcher only while the view exists.
        viewLifecycleOwner.lifecycle.addObserver(TextChangedLifecycleObserver(fragmentResetPasswordBinding.resetPasswordNewPasswordInputEditText, textWatcher))
        fragmentResetPasswordBinding.resetPasswordUpdateButton.setOnClickListener { onUpdatePasswordClicked() }
        initFooterView()
        // The non-null assertion throws if the view model ever posts a null strength.
        resetPasswordViewModel.passwordStrength.observe(viewLifecycleOwner) { strength -> fragmentResetPasswordBinding.resetPasswordRequirementsView.setPasswordStrength(strength!!) }
        resetPasswordViewModel.loadingViewState.observe(viewLifecycleOwner) { state -> setLoadingViewState(state!!) }
        // observeEvent delivers each reset result to showUpdateResult.
        resetPasswordViewModel.resetPasswordResult.observeEvent(viewLifecycleOwner) { result -> showUpdateResult(result) }
    }

    private fun initFooterView() {
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        fragmentResetPasswordBinding.resetPasswordFooterTextView.movementMethod = LinkMovementMethod.getInstance()

        // Holds the activity weakly so the span does not leak it
        val weakActivityRef = WeakReference(activity)
        val cs = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val activity = weakActivityRef.get()
                activity?.finish()
            }
        }

        val prefix = getString(R.string.reset_password_here_by_accident)
        val resetBack = getString(R.string.reset_password_go_back)
        val ss = "$prefix $resetBack"
        val ssClickable = getString(R.string.reset_password_go_back)
        // The span covers the first occurrence of the go-back text in the joined string. For a
        // prefix of length 17, the space sits at 17 and the span starts at 18. If the prefix
        // itself contained the go-back text, the span would land inside the prefix instead.
        val spanIndex = ss.indexOf(ssClickable)
        val spannableString = SpannableString(ss)
        spannableString.setSpan(cs, spanIndex, spanIndex+ssClickable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.reset_password_footer_link)), spanIndex, spanIndex+ssClickable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fragmentResetPasswordBinding.resetPasswordFooterTextView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    override fun checkPasswordStrength() {
        val password = fragmentResetPasswordBinding.resetPasswordNewPasswordInputEditText.getString()
        // Null input text is sent to the view model as an empty string.
        resetPasswordViewModel.checkPasswordStrength(password ?: "")
    }

    private fun onUpdatePasswordClicked() {
        val newPassword = fragmentResetPasswordBinding.resetPasswordNewPasswordInputEditText.getString()
        // If arguments are null or any of the three keys is missing, the let block returns early
        // and no reset request is made, with no message to the user.
        arguments?.let {
            val podUrl = it.getString(POD_URL) ?: return@let
            val userId = it.getString(USER_ID) ?: return@let
            val plid = it.getString(PLID) ?: return@let
            resetPasswordViewModel.resetPassword(podUrl, userId, plid, newPassword ?: "")
        }
    }

    private fun setLoadingViewState(state: LoadingViewState) {
        fragmentResetPasswordBinding.resetPasswordNewPasswordInputEditText.setLoadingViewState(state)
        fragmentResetPasswordBinding.resetPasswordUpdateButton.setLoadingViewState(state)
    }

    private fun showUpdateResult(resetPasswordResult: ResetPasswordResult) {
        val message = when(resetPasswordResult) {
            ResetPasswordResult.SUCCESS -> getString(R.string.update_password_message_password_update_success)
            ResetPasswordResult.FAILURE -> getString(R.string.update_password_message_password_update_failure)
        }
        // The second argument is true only for SUCCESS.
        showDialog(message, resetPasswordResult == ResetPasswordResult.SUCCESS)
    }

    companion object {
        const val POD_URL = "podUrl"
        const val USER_ID = "userId"
        const val PLID = "plid"

        /**
         * Null values are stored as given. A null for any of the three then makes the update
         * button do nothing.
         */
        fun newInstance(podUrl: String?,
                        userId: String?,
                        plid: String?): ResetPasswordFragment {
            return ResetPasswordFragment().apply {
                arguments = Bundle().apply {
                    putString(POD_URL, podUrl)
                    putString(USER_ID, userId)
                    putString(PLID, plid)
                }
            }
        }
    }
}
