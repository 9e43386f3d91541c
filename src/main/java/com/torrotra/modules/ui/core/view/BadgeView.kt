/*
 * Styles a centered, single-line, bold sans-serif text chip on a drawable background at
 * construction. Subclasses then choose the label and tint through the two setters. Kotlin runs
 * this base init before any subclass init, so those setter calls land on the already styled view.
 */
package com.torrotra.modules.ui.core.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.torrotra.modules.ui.core.R
import kotlin.jvm.JvmOverloads

/**
 * Badge View.
 */
open class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): AppCompatTextView(context, attrs, defStyle) {

    init {
        initializeView()
    }

    private fun initializeView() {
        setBackgroundResource(R.drawable.bg_external_chip)
        gravity = Gravity.CENTER
        setIncludeFontPadding(false)
        setSingleLine(true)
        setTextColor(resources.getColor(R.color.external_chip_text, null))
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // again as sp.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.external_chip_text_size)
        )
        setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    fun setChipText(@StringRes titleResId: Int) {
        setText(titleResId)
    }

    fun setChipBackground(@ColorRes backgroundColorResId: Int) {
        // Tints the background drawable set in initializeView instead of replacing it, so the chip
        // shape stays.
        background.setTint(ContextCompat.getColor(context, backgroundColorResId))
    }

}
