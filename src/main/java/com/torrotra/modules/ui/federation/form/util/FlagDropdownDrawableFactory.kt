/*
 * Turns the flag currently shown in an ImageView into a dropdown indicator. The flag is redrawn at
 * a fixed size with rounded corners, then stacked in a LayerDrawable with an arrow icon placed to
 * its right. Each call builds a new drawable.
 */
package com.torrotra.modules.ui.federation.form.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import com.torrotra.modules.ui.federation.R

/**
 * Builds a layered drawable showing the rounded country flag followed by a dropdown arrow.
 */
internal class FlagDropdownDrawableFactory(
    private val resources: Resources
) {

    fun create(imageViewFlag: ImageView): Drawable {
        val flagDrawable = imageViewFlag.drawable
        // The flag is rasterized at the configured width and height, so the source drawable's own
        // size does not affect the result.
        val flagDrawableBitmap = flagDrawable.toBitmap(
            resources.getDimensionPixelSize(R.dimen.country_picker_flag_width),
            resources.getDimensionPixelSize(R.dimen.country_picker_flag_height)
        )
        val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, flagDrawableBitmap).apply {
            cornerRadius = resources.getDimension(R.dimen.country_picker_flag_corner_radius)
        }
        val arrowDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ccp_ic_arrow_drop_down,
            null
        )
        val layerDrawable = LayerDrawable(
            arrayOf(
                roundedDrawable,
                arrowDrawable
            )
        )

        val horizontalSpacing = resources.getDimensionPixelSize(
            R.dimen.country_picker_horizontal_spacing
        )

        layerDrawable.setLayerGravity(FLAG_INDEX, Gravity.CENTER)
        layerDrawable.setLayerInset(FLAG_INDEX, 0, 0, horizontalSpacing, 0)
        layerDrawable.setLayerSize(FLAG_INDEX, roundedDrawable.intrinsicWidth, roundedDrawable.intrinsicHeight)
        // The arrow layer starts past the flag plus the gap, for example 24px flag + 8px spacing
        // gives a left inset of 32px.
        layerDrawable.setLayerInset(ARROW_INDEX, roundedDrawable.intrinsicWidth + horizontalSpacing, 0, 0, 0)
        return layerDrawable
    }

    companion object {
        /**
         * These indices must match the order of the array passed to LayerDrawable.
         */
        private const val FLAG_INDEX = 0
        private const val ARROW_INDEX = 1
    }
}
