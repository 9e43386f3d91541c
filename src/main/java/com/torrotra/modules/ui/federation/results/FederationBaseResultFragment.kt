/*
 * Shared base for the federation result screens: while the view is at least STARTED it collects
 * the view model's uiState, refreshes the toolbar title and subtitle, and hands each state to the
 * subclass's updateUi. While resumed, both the system back press and a close icon in the toolbar
 * route to the subclass's goBack. onPause removes that back handling again and calls
 * resetNavigation. Subclasses supply the title resource, goBack and goBackToForm.
 */
package com.torrotra.modules.ui.federation.results

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.federation.FederationBaseFragment
import com.torrotra.modules.ui.federation.FederationOnboardingState
import com.torrotra.modules.ui.federation.R
import com.torrotra.modules.ui.federation.databinding.FragmentFederationResultBinding
import com.torrotra.modules.ui.federation.toName
import kotlinx.coroutines.launch

abstract class FederationBaseResultFragment @JvmOverloads constructor(
  viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseFragment(R.layout.fragment_federation_result, viewModelFactory) {

  val binding by FragmentViewBindingProperty(FragmentFederationResultBinding::bind)

  /**
   * Kept so onPause can remove the callback that onResume registered; it is null whenever the
   * fragment is paused.
   */
  private var backCallback: OnBackPressedCallback? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection is cancelled when the view drops below STARTED and restarts on return, so
      // neither updateUi nor the toolbar runs while the screen is hidden.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect { uiState ->
          updateActionBar(uiState)
          updateUi(uiState)
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    overrideNavigation()
  }

  override fun onPause() {
    // Each onResume adds a new callback, so without this removal every pause/resume cycle would
    // add another one.
    backCallback?.remove()
    backCallback = null
    resetNavigation()
    super.onPause()
  }

  abstract fun updateUi(uiState: FederationOnboardingState)

  private fun overrideNavigation() {
    val callback = object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        goBack()
      }
    }
    // Binding it to viewLifecycleOwner also drops it when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    backCallback = callback
    getToolbar()?.apply {
      setNavigationIcon(R.drawable.ic_close)
      setNavigationContentDescription(R.string.federation_onboarding_close_button_content_description)
      setNavigationOnClickListener { goBack() }
    }
  }

  private fun updateActionBar(uiState: FederationOnboardingState) {
    getToolbar()?.apply {
      setTitle(this@FederationBaseResultFragment.getText(toolbarTitleResourceId()))
      // With no selected network the subtitle becomes null.
      subtitle = uiState.selectedNetwork?.toName(requireContext())
    }
  }

  @StringRes
  abstract fun toolbarTitleResourceId(): Int

  abstract fun goBack()
  abstract fun goBackToForm()

  companion object {

    // The args are formatted into the raw string before HTML parsing, so markup inside the args is
    // parsed too; for example, "<b>%s</b>" with "Net" gives a bold "Net".
    fun Fragment.getHtmlText(@StringRes resId: Int, vararg args: Any): CharSequence =
      HtmlCompat.fromHtml(
        getString(resId).format(*args),
        HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
      )
  }
}
