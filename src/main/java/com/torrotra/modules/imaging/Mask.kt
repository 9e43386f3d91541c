/*
 * Models an image's shape as resource-based values. contextualize resolves each one against a
 * Context: Circle needs no lookup, while CornerRadius turns its dimension id into pixels.
 */
package com.torrotra.modules.imaging

import android.content.Context

import androidx.annotation.DimenRes
import androidx.annotation.Dimension

sealed class Mask {
    object Circle : Mask() {
        override fun contextualize(context: Context): Contextualized.Circle = Contextualized.Circle
    }

    data class CornerRadius(@DimenRes val cornerRadius: Int) : Mask() {
        override fun contextualize(context: Context): Contextualized.CornerRadius =
            Contextualized.CornerRadius(context.resources.getDimension(cornerRadius))
    }

    /**
     * Mirrors each Mask case, holding already resolved values.
     */
    sealed class Contextualized {
        object Circle : Contextualized()
        data class CornerRadius(@Dimension val cornerRadius: Float) : Contextualized()
    }

    abstract fun contextualize(context: Context): Contextualized
}
