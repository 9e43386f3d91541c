/*
 * Bundles what an avatar view needs; every field defaults to null, meaning no placeholder, image,
 * border or mask.
 */
package com.torrotra.modules.imaging

import android.content.Context
import android.graphics.drawable.Drawable

data class Configuration(
    val getPlaceholder: PlaceholderGetter? = null,
    val path: String? = null,
    val border: Border? = null,
    val mask: Mask? = null) {

    interface PlaceholderGetter {
        operator fun invoke(context: Context, mask: Mask?): Drawable
    }
}
