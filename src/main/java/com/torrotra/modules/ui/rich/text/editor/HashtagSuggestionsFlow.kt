/*
 * Turns a flow of hashtag lists into a flow of autocomplete sets, mapping each list against the
 * query captured at construction.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HashtagSuggestionsFlow(
    private val upstream: Flow<List<Hashtag>>,
    private val query: String
) : Flow<Set<Autocompletable>> {
    /**
     * Nothing runs until collect is called; each call collects upstream again, through a fresh
     * collector that converts lists on the way.
     */
    override suspend fun collect(collector: FlowCollector<Set<Autocompletable>>) {
        upstream.collect(HashtagSuggestionsCollector(collector, query))
    }
}
