package com.torrotra.modules.ui.federation

import androidx.annotation.LayoutRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI

import com.torrotra.modules.ui.core.fragment.BaseFragment

/**
 * An abstract base fragment for Federation features, sharing the activity-scoped [FederationViewModel].
 * Should be extended by classes that want to display content in the federation activity.
 */
abstract class FederationBaseFragment @JvmOverloads constructor(
    @LayoutRes private val contentLayoutId: Int,
    viewModelFactory: ViewModelProvider.Factory? = null
) : BaseFragment(contentLayoutId, viewModelFactory = viewModelFactory) {
    // Falls back to the application as factory when none is given
    internal val viewModel: FederationViewModel by activityViewModels {
        // The application must implement ViewModelProvider.Factory when no factory is given, or
        // this cast throws.
        viewModelFactory ?: requireActivity().application as ViewModelProvider.Factory
    }

    override fun onStart() {
        super.onStart()
        // A null network clears the subtitle.
        updateActionBarSubtitle(viewModel.uiState.value.selectedNetwork?.toName(requireContext()))
    }

    fun getToolbar(): Toolbar? {
        return requireActivity()
            .findViewById(R.id.toolbar_actionbar)
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun resetNavigation() {
        // Does nothing when the activity has no action bar toolbar.
        getToolbar()?.let {
            NavigationUI.setupWithNavController(
                it,
                findNavController(),
                (requireActivity() as AppCompatActivity).generateAppBarConfiguration()
            )
        }
    }

    private fun updateActionBarSubtitle(subtitle: String?) {
        requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)?.let {
            it.subtitle = subtitle
            it.setNavigationContentDescription(R.string.federation_onboarding_back_button_content_description)
        }
    }
}
