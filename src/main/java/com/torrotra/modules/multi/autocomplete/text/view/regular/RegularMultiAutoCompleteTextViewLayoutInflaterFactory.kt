package com.torrotra.modules.multi.autocomplete.text.view.regular

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/**
 * Inflates every MultiAutoCompleteTextView tag as a RegularMultiAutoCompleteTextView; other views
 * are left to the inflater.
 */
internal class RegularMultiAutoCompleteTextViewLayoutInflaterFactory : LayoutInflater.Factory2 {
    companion object {
        private val MULTI_AUTO_COMPLETE_TEXT_VIEW_NAMES =
            setOf("MultiAutoCompleteTextView", "android.widget.MultiAutoCompleteTextView")
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        if (name in MULTI_AUTO_COMPLETE_TEXT_VIEW_NAMES) {
            RegularMultiAutoCompleteTextView(context, attrs)
        } else null
}
