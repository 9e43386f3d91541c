/*
 * Builds a selectable option row with a title, a description and a radio button. Its texts come
 * from the ShareContactSelection styleable attributes, and checkRadioButton keeps the view's
 * selected state and the radio button in step.
 */
package com.torrotra.android.selection

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.torrotra.android.R
import com.torrotra.android.databinding.ViewShareFileSelectionBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class ShareFileSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding by MergeViewGroupViewBindingProperty(null, ViewShareFileSelectionBinding::inflate)

    init {
        loadAttributes(attrs, defStyle)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ShareContactSelection, defStyleAttr, 0
        )
        // Calling recycle in finally releases the TypedArray even if setting the text throws. An
        // attribute that is not set yields null, which leaves that text empty.
        try {
            binding.tvSectionTitle.text = attributes.getString(R.styleable.ShareContactSelection_title)
            binding.tvSectionDescription.text = attributes.getString(R.styleable.ShareContactSelection_description)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Hosts read isSelected to learn the choice, not the radio button, so both must be set
     * together.
     */
    fun checkRadioButton(checked: Boolean) {
        isSelected = checked
        binding.rbSection.isChecked = checked
    }
}
