package com.torrotra.modules.ui.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.core.databinding.ViewProgressButtonBinding

/**
 * A button that shows a progress indicator instead of its text while loading.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by MergeViewGroupViewBindingProperty(null, ViewProgressButtonBinding::inflate)

    /**
     * Kept apart from button.text because loading blanks the button. A setText call made while
     * loading only updates this field, and the text reappears once loading ends.
     */
    private var text = ""
    private var loading = false

    /**
     * The listener goes on the inner button rather than this layout, so it fires for taps on the
     * button.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    /**
     * Sets the button text.
     */
    fun setText(text: String?) {
        this.text = text ?: ""
        updateState()
    }

    /**
     * Sets the button text.
     */
    fun setText(@StringRes textResId: Int?) {
        // A null resource id gives an empty label rather than a lookup.
        this.text = textResId?.let { context.getString(textResId) } ?: ""
        updateState()
    }

    /**
     * Sets the loading state of the button.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        updateState()
    }

    /**
     * Shows either the progress indicator or the text, depending on `loading`.
     */
    private fun updateState() = with(binding) {
        if (loading) {
            progress.isVisible = true
            // The label is cleared, not hidden, and is restored from the stored text when loading
            // ends.
            button.text = ""
        } else {
            progress.isVisible = false
            button.text = text
        }
    }
}
