package com.torrotra.modules.ui.core.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.torrotra.modules.imaging.Border
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.Mask
import com.torrotra.modules.ui.core.drawable.TextDrawable

/**
 * [Configuration.PlaceholderGetter] that creates a [TextDrawable].
 *
 * @property text The text to be displayed by the [TextDrawable].
 * @property textColor The color of the text resource id.
 * @property textSize The size of the text resource id.
 * @property backgroundColor The background color of the text resource id.
 * @property border The border to apply to the text resource id.
 */
data class TextDrawablePlaceholderGetter(
        private val text: String,
        @ColorRes private val textColor: Int,
        @DimenRes private val textSize: Int,
        @ColorRes private val backgroundColor: Int? = null,
        private val border: Border?
): Configuration.PlaceholderGetter {
    /**
     * The mask is forwarded so the placeholder takes the same shape as the loaded image. Color and
     * dimension values stay resource ids for TextDrawable to resolve with the context. As a data
     * class, equal arguments give equal getters.
     */
    override fun invoke(context: Context, mask: Mask?): Drawable =
            TextDrawable(
                    context = context,
                    mask = mask,
                    border = border,
                    text = text,
                    textSize = textSize,
                    textColor = textColor,
                    backgroundColor = backgroundColor
            )
}
