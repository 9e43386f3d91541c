/*
 * Relays an autocomplete query, together with the constraint it was typed under, to the fragment's
 * view model so it can look up matching suggestions.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompletableConstraint

internal class AutocompleteQueryAction(private val fragment: RichTextEditorFragment): Function2<AutocompletableConstraint, String, Unit> {
    override fun invoke(constraint: AutocompletableConstraint, query: String) {
        fragment.richTextEditorViewModel.setAutocompleteQuery(constraint, query)
    }
}
