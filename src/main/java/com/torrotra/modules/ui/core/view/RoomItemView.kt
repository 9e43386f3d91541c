/*
 * Renders one room as a padded row with a ripple, laying out child views from a binding. Each
 * setter passes one value to one child view, so setters can be called in any order and again
 * later. Title and external flag both go to the same title child.
 */
package com.torrotra.modules.ui.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.ui.core.R
import com.torrotra.modules.ui.core.ViewExtension
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.core.databinding.ViewRoomItemBinding

/**
 * A view for representing rooms.
 */
class RoomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * All setters reach their child views through this delegated binding.
     */
    private val binding by MergeViewGroupViewBindingProperty(null, ViewRoomItemBinding::inflate)

    init {
        // Horizontal padding goes to left and right, vertical to top and bottom.
        resources.getDimensionPixelSize(R.dimen.item_view_horizontal_padding).let { horizontal ->
            resources.getDimensionPixelSize(R.dimen.item_view_vertical_padding).let { vertical ->
                setPadding(horizontal, vertical, horizontal, vertical)
            }
        }
        // with() makes ViewExtension the receiver, so addRipple can be called here.
        with(ViewExtension) { addRipple() }
    }

    /**
     * Sets the room avatar configuration.
     */
    fun setAvatarConfiguration(configuration: Configuration) {
        binding.avatar.setConfiguration(configuration)
    }

    /**
     * Sets the room title.
     */
    fun setTitle(title: String?) {
        binding.title.setName(title)
    }

    /**
     * Sets the room subtitle.
     */
    fun setSubtitle(subtitle: String?) {
        // A null subtitle leaves the subtitle text empty.
        binding.subtitle.text = subtitle
    }

    /**
     * Sets whether the room is marked as external.
     */
    fun setIsExternal(isExternal: Boolean) {
        // Uses the same title child as setTitle, so one view shows both the name and the external
        // mark.
        binding.title.setIsExternal(isExternal)
    }

    /**
     * Sets whether the room is private.
     */
    fun setIsPrivate(isPrivate: Boolean) {
        // False sets the indicator to GONE, so it takes no layout space.
        binding.isPrivate.isVisible = isPrivate
    }
}
