/*
 * Picks a suggestion category from the first character alone: "$ab" gives Cashtag, "#ab" Hashtag,
 * "@ab" Mention, and null, empty or any other start gives None.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import com.torrotra.modules.ui.rich.text.editor.filter.Constraint

enum class AutocompletableConstraint {
    Cashtag,
    Hashtag,
    Mention,
    None;

    companion object : Constraint<AutocompletableConstraint> {
        override fun getConstraint(constraint: CharSequence?): AutocompletableConstraint =
            when (constraint?.firstOrNull()) {
                '$' -> Cashtag
                '#' -> Hashtag
                '@' -> Mention
                else -> None
            }
    }
}
