package com.torrotra.modules.ui.core.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.Mask

/**
 * [Configuration.PlaceholderGetter] that returns a [Drawable] resource.
 * @property  drawable The resource to be loaded as a [Drawable].
 */
data class ResourceDrawablePlaceholderGetter(@DrawableRes private val drawable: Int): Configuration.PlaceholderGetter {
    /**
     * The non-null assertion turns a null drawable into a NullPointerException here. The mask is
     * ignored, so the drawable is returned unshaped.
     */
    override fun invoke(context: Context, mask: Mask?): Drawable =
            AppCompatResources.getDrawable(context, drawable)!!

}
