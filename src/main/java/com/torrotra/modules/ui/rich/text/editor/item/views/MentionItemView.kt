/*
 * A mention suggestion row that gets its inflated layout through a view-binding delegate. It
 * passes the title, subtitle, external flag and avatar configuration on to the matching bound
 * child views. The title can be given either as a string or as a string resource. Changing the
 * enabled state walks the whole inflated subtree, so nested views match the row.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.children
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.ui.core.binding.ViewGroupViewBindingProperty
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteMentionItemBinding

class MentionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Every setter below reads its child view from this binding.
     */
    private val viewAutocompleteMentionItemBinding by ViewGroupViewBindingProperty(
        ViewAutocompleteMentionItemBinding::inflate
    )

    fun setTitle(title: String) {
        viewAutocompleteMentionItemBinding.autocompleteMentionTitle.setName(title)
    }

    fun setTitle(@StringRes title: Int) {
        // The resource is resolved here, so the title view only ever receives a plain String.
        viewAutocompleteMentionItemBinding.autocompleteMentionTitle.setName(resources.getString(title))
    }

    fun setSubtitle(subtitle: String) {
        viewAutocompleteMentionItemBinding.autocompleteMentionSubtitle.setText(subtitle)
    }

    fun setExternal(isExternal: Boolean) {
        viewAutocompleteMentionItemBinding.autocompleteMentionTitle.setIsExternal(isExternal)
    }

    fun setAvatar(configuration: Configuration) {
        viewAutocompleteMentionItemBinding.autocompleteMentionAvatar.setConfiguration(configuration)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // super.setEnabled changes only this FrameLayout and not its children, so the bound root's
        // descendants are updated separately.
        setEnabled(enabled, viewAutocompleteMentionItemBinding.root)
    }

    // Recursively applies the enabled state to all descendants.
    private fun setEnabled(enable: Boolean, viewGroup: ViewGroup) {
        viewGroup.children.forEach { child ->
            child.isEnabled = enable
            (child as? ViewGroup)?.apply {
                setEnabled(enable, this)
            }
        }
    }
}
