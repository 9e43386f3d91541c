/*
 * Carries out replaceText, onKeyPreIme and onCreateDrawableState for a view reached through
 * MultiAutoCompleteTextViewInterface; the view forwards its calls here and passes its super
 * implementations in as lambdas. setTokenizer must be called with a non-null tokenizer before
 * replaceText, which replaces the token that ends at the cursor in the view's text.
 */
package com.torrotra.modules.multi.autocomplete.text.view

import android.text.Spanned
import android.text.method.QwertyKeyListener
import android.view.KeyEvent
import android.view.View
import android.widget.MultiAutoCompleteTextView.Tokenizer
import android.R

class MultiAutoCompleteTextViewImpl(private val multiAutoCompleteTextViewInterface: MultiAutoCompleteTextViewInterface) {
    private var onKeyPreImeListener: View.OnKeyListener? = null
    private var tokenizer: Tokenizer? = null

    /**
     * Reimplementation of MultiAutoCompleteTextView.replaceText; text carrying a NoRevertReplaceSpan
     * is inserted without being marked as replaced, so it cannot be reverted
     */
    fun replaceText(text: CharSequence?) {
        with(multiAutoCompleteTextViewInterface) {
            clearComposingText()

            val end = getSelectionEnd()
            // The range runs from where the tokenizer says the current token begins up to the
            // cursor, and that range is what gets replaced.
            val start = tokenizer!!.findTokenStart(getText(), end)

            val editable = getText()!!

            val spanned = text as? Spanned
            val hasNoRevertReplaceSpan =
                spanned != null && !spanned.getSpans(0, spanned.length, NoRevertReplaceSpan::class.java).isNullOrEmpty()

            // Only a Spanned value can carry NoRevertReplaceSpan, so a plain String always takes
            // the revertible path.
            if (!hasNoRevertReplaceSpan) {
                val original = editable.substring(start, end)

                QwertyKeyListener.markAsReplaced(editable, start, end, original)
                editable.replace(start, end, tokenizer!!.terminateToken(text))
            } else {
                editable.delete(start, end)
                editable.insert(start, tokenizer!!.terminateToken(text))
            }
        }
    }

    fun onKeyPreIme(view: View, keyCode: Int, event: KeyEvent?, superOnKeyPreIme: () -> Boolean): Boolean {
        onKeyPreImeListener?.let {
            // A listener that returns true consumes the event, and the super handler is then
            // skipped.
            if (it.onKey(view, keyCode, event)) {
                return true
            }
        }
        return superOnKeyPreIme()
    }

    fun onCreateDrawableState(
        extraSpace: Int,
        isEmpty: Boolean,
        superOnCreateDrawableState: (Int) -> IntArray,
        mergeDrawableStates: (IntArray?, IntArray?) -> IntArray
    ): IntArray {
        // One extra slot is requested so that the single state in STATE_EMPTY_SET fits when it is
        // merged in.
        val drawableState = superOnCreateDrawableState(extraSpace + 1)

        if (isEmpty) {
            mergeDrawableStates(drawableState, STATE_EMPTY_SET)
        }

        return drawableState
    }

    fun setOnKeyPreImeListener(onKeyPreImeListener: View.OnKeyListener) {
        this.onKeyPreImeListener = onKeyPreImeListener
    }

    fun setTokenizer(tokenizer: Tokenizer?) {
        this.tokenizer = tokenizer
    }

    companion object {
        private val STATE_EMPTY_SET = intArrayOf(R.attr.state_empty)
    }
}
