package com.torrotra.modules.multi.autocomplete.text.view

import android.text.Editable
import android.view.View

/**
 * The members of a MultiAutoCompleteTextView that MultiAutoCompleteTextViewImpl needs.
 *
 * Rather than extending MultiAutoCompleteTextView, a view implements this interface and
 * delegates replaceText and the related methods to an instance of MultiAutoCompleteTextViewImpl.
 */
interface MultiAutoCompleteTextViewInterface {
    /**
     * replaceText requires this to be non-null and reads it as the current token source.
     */
    fun getText(): Editable?
    fun clearComposingText()
    fun getSelectionEnd(): Int
    fun setOnKeyPreImeListener(onKeyPreImeListener: View.OnKeyListener)
}
