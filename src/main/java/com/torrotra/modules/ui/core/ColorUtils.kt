package com.torrotra.modules.ui.core

import androidx.annotation.ColorInt

object ColorUtils {
    /**
     * A colour is dark when its relative luminance is under one half.
     */
    @JvmStatic
    fun isColorDark(@ColorInt color: Int): Boolean =
        androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5
}
