package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompletableConstraint

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The query text still carries its leading trigger character, which is dropped before lookup.
internal suspend inline fun suggestions2InvokeFlatMapLatest1(
    singleConstraint: FlowCollector<Any?>,
    thisViewModel: RichTextEditorViewModel,
    constraintStringPair: Pair<AutocompletableConstraint, String>
) {
    val (constraint, query) = constraintStringPair
    // For example, "@jo" is looked up as "jo", and an empty query stays empty. emitAll forwards
    // every result until that flow ends.
    singleConstraint.emitAll(thisViewModel.getSuggestions(constraint, query.drop(1)))
}
