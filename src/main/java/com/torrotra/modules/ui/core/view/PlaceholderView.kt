/*
 * Vertical, vertically centered layout with the same padding on every side, holding an inflated
 * title and subtitle. Callers fill both texts from string resources through configure.
 */
package com.torrotra.modules.ui.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.torrotra.modules.ui.core.R
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.core.databinding.ViewPlaceholderBinding
import kotlin.jvm.JvmOverloads

/**
 * The Placeholder View to use when there is any need to display some text instead of data.
 */
class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewPlaceholderBinding by MergeViewGroupViewBindingProperty(null, ViewPlaceholderBinding::inflate)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        // The single pixel size from the dimension resource is used for all four sides.
        resources.getDimensionPixelSize(R.dimen.placeholder_padding).also {
            setPadding(it, it, it, it)
        }
    }

    /**
     * Both ids are required; this method cannot leave the subtitle empty or hide it.
     */
    fun configure(@StringRes titleResId: Int, @StringRes subtitleResId: Int) {
        binding.apply {
            placeholderTitle.setText(titleResId)
            placeholderSubtitle.setText(subtitleResId)
        }
    }

}
