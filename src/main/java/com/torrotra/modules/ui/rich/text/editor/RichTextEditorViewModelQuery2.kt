package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompletableConstraint

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each call returns a new flow that starts with no constraint and an empty query.
 */
internal object Query20 : () -> MutableStateFlow<Pair<AutocompletableConstraint, String>> {
    override fun invoke() =
        MutableStateFlow<Pair<AutocompletableConstraint, String>>(Pair(AutocompletableConstraint.None, ""))
}
