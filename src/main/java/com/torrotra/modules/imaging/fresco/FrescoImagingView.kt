/*
 * Displays an image through Fresco according to an ImagingView Configuration. When handed an equal
 * configuration, setConfiguration does nothing. Otherwise it rebuilds the drawee hierarchy from
 * the placeholder, mask and border, then loads the path, or clears the view when no path is set.
 */
package com.torrotra.modules.imaging.fresco

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.ImagingView
import com.torrotra.modules.imaging.Mask

class FrescoImagingView(context: Context, attrs: AttributeSet) :
    SimpleDraweeView(context, attrs),
    ImagingView {
    private var existingConfiguration: Configuration? = null

    override fun setConfiguration(configuration: Configuration) {
        // Skipping equal configurations avoids rebuilding the hierarchy and restarting the image
        // request on repeated binds.
        if (existingConfiguration == configuration) return

        existingConfiguration = configuration

        val hierarchyBuilder = GenericDraweeHierarchyBuilder(resources)

        // The placeholder is produced by a function of the context and mask, so it can match the
        // mask's shape.
        configuration.getPlaceholder?.also { getPlaceholder ->
            hierarchyBuilder.setPlaceholderImage(getPlaceholder(context, configuration.mask))
        }

        // Circle masks crop to a circle, CornerRadius reads its radius from a dimension resource,
        // and no mask leaves rounding null.
        var roundingParams = configuration.mask?.let { mask ->
            when (mask) {
                is Mask.Circle -> RoundingParams.asCircle()
                is Mask.CornerRadius -> RoundingParams.fromCornersRadius(resources.getDimension(mask.cornerRadius))
            }
        }

        // A border needs rounding params, so fall back to square corners
        configuration.border?.also { border ->
            if (roundingParams == null) {
                roundingParams = RoundingParams.fromCornersRadius(0f)
            }
            roundingParams?.setBorder(
                ContextCompat.getColor(context, border.color),
                resources.getDimension(border.thickness)
            )
        }

        hierarchyBuilder.setRoundingParams(roundingParams)
        setHierarchy(hierarchyBuilder.build())
        val path = configuration.path
        // A null path clears the view rather than keeping the previous configuration's image.
        if (path == null) {
            clear()
        } else {
            setImageURI(path)
        }
    }

    override fun clear() {
        // Dropping the controller detaches the view from any pending or loaded image request.
        controller = null
    }
}
