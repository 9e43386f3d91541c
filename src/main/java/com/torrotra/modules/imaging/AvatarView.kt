/*
 * Shows an image in a Fresco drawee view, styled by a Configuration. Each new configuration builds
 * a fresh hierarchy with placeholder, mask rounding and border, then loads the path or drops the
 * controller.
 */
package com.torrotra.modules.imaging

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class AvatarView(context: Context, attrs: AttributeSet) : SimpleDraweeView(context, attrs) {
    private var existingConfiguration: Configuration? = null

    fun setConfiguration(configuration: Configuration) {
        // Configuration is a data class, so an equal value skips both the hierarchy rebuild and
        // the image reload.
        if (existingConfiguration == configuration) return

        existingConfiguration = configuration
        val builder = GenericDraweeHierarchyBuilder(resources)

        configuration.getPlaceholder?.let { builder.setPlaceholderImage(it(context, configuration.mask)) }

        var params = when (val mask = configuration.mask) {
            null -> null
            Mask.Circle -> RoundingParams.asCircle()
            is Mask.CornerRadius -> RoundingParams.fromCornersRadius(resources.getDimension(mask.cornerRadius))
        }

        val border = configuration.border
        if (border != null) {
            if (params == null) {
                // A border without a mask still needs rounding params to be drawn, so square
                // corners of radius 0 carry it.
                params = RoundingParams.fromCornersRadius(0f)
            }
            params.setBorder(ContextCompat.getColor(context, border.color), resources.getDimension(border.thickness))
        }
        builder.setRoundingParams(params)

        hierarchy = builder.build()

        val path = configuration.path
        if (path != null) {
            setImageURI(path)
        } else {
            // With no path, removing the controller leaves only the placeholder showing.
            clear()
        }
    }

    fun clear() {
        controller = null
    }
}
