/*
 * Removes profanity spans from editable text once it changes, but only when spans were present
 * just before that change.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.text.Editable
import android.text.TextWatcher

class ProfanitySpansTextWatcher : TextWatcher {
    private var shouldRemoveProfanitySpans = false

    /**
     * The check runs before the edit, while the old text is still there, and its result is stored
     * for onTextChanged, which runs next for the same edit.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        shouldRemoveProfanitySpans = with(RichTextEditorFragment) { (charSequence as? Editable).hasProfanitySpans() }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (shouldRemoveProfanitySpans) {
            with(RichTextEditorFragment) { (charSequence as? Editable).removeProfanitySpans() }
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }
}
