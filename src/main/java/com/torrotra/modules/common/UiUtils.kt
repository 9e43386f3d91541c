/*
 * Converts between pixels and density-independent pixels, scaling by the display's densityDpi over
 * DENSITY_DEFAULT (160).
 */
package com.torrotra.modules.common

import android.content.res.Resources
import android.util.DisplayMetrics

import kotlin.jvm.JvmStatic

object UiUtils {

    @JvmStatic
    fun convertPxToDp(px: Float, resources: Resources): Float =
        px / (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

    /**
     * At 480 dpi the factor is 3, so 10 dp becomes 30 px; convertPxToDp divides by the same
     * factor.
     */
    @JvmStatic
    fun convertDpToPx(dp: Float, resources: Resources): Float =
        dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}
