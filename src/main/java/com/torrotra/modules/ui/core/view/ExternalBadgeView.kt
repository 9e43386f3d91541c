/*
 * Badge preset with the abbreviated external label and the external background color, applied in
 * init after BadgeView has set up the base chip style.
 */
package com.torrotra.modules.ui.core.view

import android.content.Context
import android.util.AttributeSet
import com.torrotra.modules.ui.core.R
import kotlin.jvm.JvmOverloads

class ExternalBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): BadgeView(context, attrs, defStyle) {

    init {
        setChipText(R.string.external_abbreviated)
        setChipBackground(R.color.external_chip_background)
    }

}
