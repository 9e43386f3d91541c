/*
 * Reads an optional view ID from a preference's XML attributes and applies it, choosing the
 * obtainStyledAttributes overload that matches the style arguments supplied.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.preference.Preference

/**
 * Retrieves the value of "viewId" attribute from preference.
 * If the value is defined, the retrieved ID is applied to created view.
 */
internal fun Preference.setViewIdFromAttributes(
    context: Context?, attributeSet: AttributeSet? = null, defStyleAttr: Int? = null, defStyleRes: Int? = null
) {
    // A null context skips everything; the typed array is recycled only after the ID has been read
    // from it.
    context?.obtainStyledAttributes(attributeSet, R.styleable.Preference, defStyleAttr, defStyleRes)?.let { array ->
        array.getResourceId(R.styleable.Preference_viewId, 0).let { viewId ->
            if (viewId != 0) {
                setViewId(viewId)
            }
        }
        array.recycle()
    }
}

private fun Context.obtainStyledAttributes(
    attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int?, defStyleRes: Int?
): TypedArray? {
    // defStyleRes counts only with defStyleAttr: with attributeSet set, defStyleAttr 5 and
    // defStyleRes null, the middle branch runs with defStyleRes 0; a null attributeSet always
    // takes the two-argument call.
    return when {
        attributeSet != null && defStyleAttr != null && defStyleRes != null ->
            obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)

        attributeSet != null && defStyleAttr != null -> obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0)
        else -> obtainStyledAttributes(attributeSet, attrs)
    }!!
}
