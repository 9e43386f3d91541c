/*
 * Keeps a border as resource ids; contextualize resolves them through a Context into a pixel
 * thickness and a color int.
 */
package com.torrotra.modules.imaging

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension

data class Border(
    @DimenRes val thickness: Int,
    @ColorRes val color: Int) {

    data class Contextualized(
        @Dimension val thickness: Float,
        @ColorInt val color: Int)

    fun contextualize(context: Context): Contextualized {
        return Contextualized(context.resources.getDimension(thickness), context.getColor(color))
    }
}
