/*
 * An Android MultiAutoCompleteTextView that hands tokenizer setup, text replacement, pre-IME key
 * handling and drawable-state building to one MultiAutoCompleteTextViewImpl helper. Each override
 * reaches the helper through the lazy getter below. Where the platform behaviour is still wanted,
 * the override passes a lambda that calls super, so the helper can fall back to it.
 */
package com.torrotra.modules.multi.autocomplete.text.view.regular

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.MultiAutoCompleteTextView

import com.torrotra.modules.multi.autocomplete.text.view.MultiAutoCompleteTextViewImpl
import com.torrotra.modules.multi.autocomplete.text.view.MultiAutoCompleteTextViewInterface

public class RegularMultiAutoCompleteTextView constructor(
        context: Context,
        attrs: AttributeSet
) : MultiAutoCompleteTextView(context, attrs), MultiAutoCompleteTextViewInterface {

    /**
     * Stays null until the first override runs; read it only through the getter below.
     */
    private var multiAutoCompleteTextViewImpl: MultiAutoCompleteTextViewImpl? = null

    // Created lazily because the superclass constructor may call overridden members first
    private val multiAutoCompleteTextViewImplSafe: MultiAutoCompleteTextViewImpl
        get() = multiAutoCompleteTextViewImpl ?: MultiAutoCompleteTextViewImpl(this)
                .also { multiAutoCompleteTextViewImpl = it }

    override fun setTokenizer(tokenizer: MultiAutoCompleteTextView.Tokenizer?) {
        // Both the platform view and the helper get the tokenizer, so neither one works with a
        // stale tokenizer.
        super.setTokenizer(tokenizer)
        multiAutoCompleteTextViewImplSafe.setTokenizer(tokenizer)
    }

    /**
     * Super is not called here, so the helper alone decides the replacement text.
     */
    override fun replaceText(text: CharSequence?) = multiAutoCompleteTextViewImplSafe.replaceText(text)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean =
            multiAutoCompleteTextViewImplSafe.onKeyPreIme(this, keyCode, event) {
                super.onKeyPreIme(keyCode, event)
            }

    override fun setOnKeyPreImeListener(onKeyPreImeListener: View.OnKeyListener) =
            multiAutoCompleteTextViewImplSafe.setOnKeyPreImeListener(onKeyPreImeListener)

    /**
     * mergeDrawableStates is protected in View, so it is passed in as a lambda, along with super
     * and a flag for null or empty text.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray =
            multiAutoCompleteTextViewImplSafe.onCreateDrawableState(
                    extraSpace,
                    text.isNullOrEmpty(),
                    { super.onCreateDrawableState(it) },
                    { baseState, additionalState -> mergeDrawableStates(baseState, additionalState) }
            )
}
