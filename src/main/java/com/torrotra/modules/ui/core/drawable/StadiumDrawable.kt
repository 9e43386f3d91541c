/*
 * Fills its bounds with a solid stadium shape whose ends are full semicircles, and reports fixed
 * padding around that shape.
 */
package com.torrotra.modules.ui.core.drawable

import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

@Suppress("MagicNumber")
internal data class StadiumDrawable(
    @Dimension val paddingVertical: Int,
    @Dimension val paddingHorizontal: Int,
    @ColorInt val color: Int
) : ShapeDrawable() {

    init {
        // Horizontal padding goes on the left and right and vertical padding on the top and
        // bottom, so content laid out using this drawable's padding is inset by those amounts.
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        paint.color = color
    }

    override fun onBoundsChange(bounds: Rect) {
        // Half of the shorter side rounds the ends into full semicircles
        val radius = Math.min(bounds.height(), bounds.width()) * HALF
        // RoundRectShape takes an x and a y radius for each of the four corners, so all eight get
        // the same value; 200x60 bounds give radius 30.
        val radii = FloatArray(RECTANGLE_CORNER_RADII_COUNT) { radius }
        shape = RoundRectShape(radii, null, null)

        // The shape is replaced before the superclass handles the bounds, so the new shape is the
        // one resized to them.
        super.onBoundsChange(bounds)
    }

    companion object {
        private const val RECTANGLE_CORNER_RADII_COUNT = 8
        private const val HALF = 0.5F
    }
}
