/*
 * Renders one labelled row of the contact summary, with a title and a value text laid out
 * vertically. FederationContactSummaryView fills each row through setItemData, and a row without a
 * value is hidden as a whole.
 */
package com.torrotra.modules.ui.federation.confirmation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.federation.databinding.ViewFederationContactSummaryItemBinding

internal class FederationContactSummaryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewFederationContactSummaryItemBinding by MergeViewGroupViewBindingProperty(
        null, ViewFederationContactSummaryItemBinding::inflate
    )

    init {
        orientation = VERTICAL
    }

    fun setItemData(title: String, subtitle: String?) {
        binding.apply {
            federationContactSummaryItemTitle.text = title
            federationContactSummaryItemSubtitle.text = subtitle
            // isVisible is not a binding member, so it targets this view itself: a null or empty
            // subtitle hides the whole row, title included.
            isVisible = !subtitle.isNullOrEmpty()
        }
    }
}
