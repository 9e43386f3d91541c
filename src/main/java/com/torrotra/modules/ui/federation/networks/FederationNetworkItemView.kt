/*
 * A vertical row that inflates its merge layout into itself and shows one network title. The
 * selection fragment creates one row per network.
 */
package com.torrotra.modules.ui.federation.networks

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.federation.databinding.ViewFederationNetworkItemBinding

internal class FederationNetworkItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {

    private val binding by MergeViewGroupViewBindingProperty(
        null, ViewFederationNetworkItemBinding::inflate,
    )

    init {
        // Children from the merge layout stack top to bottom.
        orientation = VERTICAL
    }

    fun setTitle(title: String) {
        binding.federationNetworkTitle.text = title
    }
}
