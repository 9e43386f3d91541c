/*
 * Supplies the icon drawn behind a swiped item, chosen per view holder, with its padding.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView.ViewHolder

interface IconConfiguration {
    val iconGetter: (ViewHolder) -> Drawable?
    val iconPadding: Int
}
