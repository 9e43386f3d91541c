/*
 * Lists the external networks held in the shared federation view model as tappable rows, and
 * navigates on once one is picked. Each time the view is created, the fragment resets the view
 * model and then collects uiState while the view is at least started. Every emitted state rebuilds
 * the whole list. A tap records the choice in the view model, and the view model then decides
 * whether the contact value screen or the form comes next.
 */
package com.torrotra.modules.ui.federation.networks

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.federation.FederationBaseFragment
import com.torrotra.modules.ui.federation.R
import com.torrotra.modules.ui.federation.toSelectionListName
import com.torrotra.modules.ui.federation.databinding.FragmentFederationNetworkSelectionBinding
import kotlinx.coroutines.launch

class FederationNetworkSelectionFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null,
): FederationBaseFragment(
    contentLayoutId = R.layout.fragment_federation_network_selection,
    viewModelFactory = viewModelFactory
) {
    private val binding by FragmentViewBindingProperty(FragmentFederationNetworkSelectionBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, including when the view is rebuilt on returning to
        // this screen, and always before collection begins.
        viewModel.reset()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and is relaunched when the
            // view starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    updateNetworkList(state.availableNetworks)
                }
            }
        }
    }

    @VisibleForTesting
    internal fun updateNetworkList(networks: List<FederationExternalNetwork>) {
        val binding = this.binding
        // Rows are cleared first so that repeated emissions do not pile up duplicate rows.
        binding.federationNetworkSelectionList.removeAllViews()
        // Sorting by stringValue keeps the row order independent of the order the state lists the
        // networks in.
        for (network in networks.sortedBy { it.stringValue }) {
            val view = FederationNetworkItemView(requireContext()).apply {
                setTitle(network.toSelectionListName(requireContext()))
                setOnClickListener {
                    onNetworkSelected(network)
                }
            }
            binding.federationNetworkSelectionList.addView(view)
        }
    }

    private fun onNetworkSelected(externalNetwork: FederationExternalNetwork) {
        viewModel.selectNetwork(externalNetwork)
        // The check runs after selectNetwork, so it sees the new selection.
        if (viewModel.shouldGoToContactValueSelectionScreen()) {
            findNavController().navigate(R.id.action_networkSelectionFragment_to_contactValueSelectionFragment)
        } else {
            findNavController().navigate(R.id.action_networkSelectionFragment_to_formFragment)
        }
    }
}
