/*
 * Compound layout that shows a name text and an external indicator, both taken from a view-binding
 * delegate. The name's text color, size and max lines come from styled attributes at construction.
 * Callers then update the content through setName and setIsExternal. In the layout editor it fills
 * in sample values, so the preview shows a name and a visible indicator.
 */
package com.torrotra.modules.ui.core.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.torrotra.modules.ui.core.R
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.core.databinding.ViewNameBinding
import kotlin.jvm.JvmOverloads

class NameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    /**
     * Its first read happens in loadAttributes during init, so the delegate must work before
     * construction finishes.
     */
    private val binding: ViewNameBinding by MergeViewGroupViewBindingProperty(null, ViewNameBinding::inflate)

    init {
        loadAttributes(attrs, defStyle)
        if (isInEditMode) {
            setName("John Smith")
            setIsExternal(true)
        }
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Values resolve from the XML attributes, then from the theme's defStyleAttr; no default
        // style resource is passed (0).
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.NameView, defStyleAttr, 0)
        try {
            binding.name.apply {
                setTextColor(
                    array.getColor(
                        R.styleable.NameView_android_textColor,
                        DEFAULT_TEXT_COLOR
                    )
                )
                // The fallback goes through the same pixel unit, so DEFAULT_TEXT_SIZE means 14
                // pixels, not 14sp.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    array.getDimension(
                        R.styleable.NameView_android_textSize,
                        DEFAULT_TEXT_SIZE
                    )
                )
                maxLines = array.getInt(
                    R.styleable.NameView_android_maxLines,
                    DEFAULT_MAX_LINES
                )
            }
        } finally {
            // Recycling in finally releases the TypedArray even if applying a value throws.
            array.recycle()
        }
    }

    fun setName(name: String?) {
        binding.name.text = name
    }

    fun setIsExternal(isExternal: Boolean) {
        binding.external.isVisible = isExternal
    }

    companion object {
        const val DEFAULT_TEXT_COLOR = Color.BLACK
        const val DEFAULT_MAX_LINES = 1
        const val DEFAULT_TEXT_SIZE = 14F
    }

}
