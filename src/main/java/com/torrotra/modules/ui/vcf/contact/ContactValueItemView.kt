package com.torrotra.modules.ui.vcf.contact

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.federation.ContactValueCandidate
import com.torrotra.modules.ui.vcf.databinding.ViewContactValueItemBinding

/**
 * One phone number or email address of a shared contact, with its label.
 */
internal class ContactValueItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding by MergeViewGroupViewBindingProperty(null, ViewContactValueItemBinding::inflate)

    init {
        orientation = VERTICAL
    }

    fun setData(contactValueCandidate: ContactValueCandidate) {
        binding.tvLabel.text = contactValueCandidate.label
        binding.tvValue.text = contactValueCandidate.value
    }
}
