/*
 * A preference group used as a category header that restyles its title on every bind: Body2 text
 * appearance, bold, and free to wrap over several lines. Unlike the other custom preferences here
 * it has no Context-only constructor and does not dim when disabled.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceViewHolder

class CustomPreferenceCategory : PreferenceGroup {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setViewIdFromAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setViewIdFromAttributes(context, attrs, defStyleAttr)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setViewIdFromAttributes(context, attrs)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // findViewById returns null when the bound layout has no android:id/title view, and the
        // also block is then skipped.
        val titleView = holder.itemView.findViewById<TextView>(android.R.id.title)
        titleView?.also {
            TextViewCompat.setTextAppearance(it, R.style.TextAppearance_AppCompat_Body2)
            // Passing the current typeface keeps the font family set by the appearance and only
            // adds bold.
            it.setTypeface(it.typeface, Typeface.BOLD)
            // Turning off single-line mode lets a long category title wrap instead of being cut
            // off.
            it.isSingleLine = false
        }
    }
}
