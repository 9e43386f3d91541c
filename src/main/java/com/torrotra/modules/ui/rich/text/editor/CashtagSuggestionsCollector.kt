/*
 * Adapts a downstream collector of autocomplete sets to accept cashtag lists, converting each list
 * with the stored query before passing it on.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import kotlinx.coroutines.flow.FlowCollector

class CashtagSuggestionsCollector(
    private val collector: FlowCollector<Set<Autocompletable>>,
    private val query: String
) : FlowCollector<List<Cashtag>> {
    /**
     * Each upstream list gives exactly one downstream emission; the conversion is the view model
     * companion's extension, reached through with().
     */
    override suspend fun emit(value: List<Cashtag>) {
        collector.emit(with(RichTextEditorViewModel) { value.toCashtagAutocompletable(query) })
    }
}
