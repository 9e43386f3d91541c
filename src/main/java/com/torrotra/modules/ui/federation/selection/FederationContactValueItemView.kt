/*
 * Shows one selectable row with a candidate's value and label and a radio indicator. It keeps a
 * reference to the candidate passed to setData, so the row's selection state is copied into that
 * candidate.
 */
package com.torrotra.modules.ui.federation.selection

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import com.torrotra.modules.ui.core.ViewExtension.addRipple
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.federation.ContactValueCandidate
import com.torrotra.modules.ui.federation.databinding.ViewFederationContactValueItemBinding

class FederationContactValueItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * This stays null until setData is called; while it is null, a selection change updates only
     * the view and the radio.
     */
    @VisibleForTesting
    var contactValueCandidate: ContactValueCandidate? = null

    private val binding: ViewFederationContactValueItemBinding by MergeViewGroupViewBindingProperty(
        null,
        ViewFederationContactValueItemBinding::inflate
    )

    init {
        addRipple()
    }

    fun setData(data: ContactValueCandidate) {
        contactValueCandidate = data
        binding.federationContactValue.setText(data.value)
        binding.federationContactValueLabel.setText(data.label)
    }

    /**
     * Keeps the radio button and the candidate's isSelected flag in step with the view's own
     * selected state.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.federationRadioSelection.isChecked = selected
        contactValueCandidate?.isSelected = selected
    }
}
