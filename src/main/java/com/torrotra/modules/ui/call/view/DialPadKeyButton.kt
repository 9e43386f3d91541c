/*
 * A dial pad key that shows a primary label and an optional secondary label, inflated into this
 * LinearLayout through a merge binding. Both labels are read from XML attributes at construction.
 * The secondary label is shown only when its attribute is present. The setters change the labels
 * afterwards, and a null secondary text hides that label.
 */
package com.torrotra.modules.ui.call.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.torrotra.modules.ui.call.R
import com.torrotra.modules.ui.call.databinding.ViewDialpadKeyButtonBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class DialPadKeyButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle, R.style.DialPadKeyButton) {

  private val binding by MergeViewGroupViewBindingProperty(null, ViewDialpadKeyButtonBinding::inflate)

  init {
    // The binding property is declared above this block, so it is set up before loadAttributes
    // writes to its views.
    loadAttributes(attrs, defStyle)
  }

  private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val styledAttributes =
      context.theme.obtainStyledAttributes(attrs, R.styleable.DialPadKeyButton, defStyleAttr, R.style.DialPadKeyButton)
    try {
      val primaryText = styledAttributes.getString(R.styleable.DialPadKeyButton_primaryText)
      binding.keyTextPrimary.text = primaryText
      // With no secondaryText attribute, the secondary view keeps whatever text and visibility its
      // layout gives it.
      styledAttributes.getString(R.styleable.DialPadKeyButton_secondaryText)?.let {
        binding.keyTextSecondary.text = it
        binding.keyTextSecondary.isVisible = true
      }
      gravity = Gravity.CENTER
    } finally {
      // Recycling in finally returns the TypedArray even if a binding access throws.
      styledAttributes.recycle()
    }
  }

  fun setPrimaryText(primaryText: String) {
    binding.keyTextPrimary.text = primaryText
  }

  /**
   * Passing null only hides the view, so the earlier text stays and reappears on the next non-null
   * call.
   */
  fun setSecondaryText(secondaryText: String?) = binding.keyTextSecondary.run {
    if (secondaryText != null) {
      text = secondaryText
      isVisible = true
    } else {
      isVisible = false
    }
  }
}
