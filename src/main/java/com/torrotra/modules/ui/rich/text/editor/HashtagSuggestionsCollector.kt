/*
 * Adapts a downstream collector of autocomplete sets to accept hashtag lists, converting each list
 * with the stored query before passing it on.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import kotlinx.coroutines.flow.FlowCollector

class HashtagSuggestionsCollector(
    private val collector: FlowCollector<Set<Autocompletable>>,
    private val query: String
) : FlowCollector<List<Hashtag>> {
    /**
     * Each upstream list gives exactly one downstream emission; the conversion is the view model
     * companion's extension, reached through with().
     */
    override suspend fun emit(value: List<Hashtag>) {
        collector.emit(with(RichTextEditorViewModel) { value.toHashtagAutocompletable(query) })
    }
}
