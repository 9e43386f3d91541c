package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.ui.rich.text.editor.filter.Filterable

/**
 * Interface to represent an autocomplete entry that can be added
 * to the autocomplete adapter and filtered by autocomplete constraints.
 */
interface Autocompletable :
    Filterable<AutocompletableConstraint> {

    /**
     * Creates the view used to display an autocompletable entry in the filtered
     * list of items.
     */
    fun getView(convertView: View?, parent: ViewGroup, layoutInflater: LayoutInflater): View

    /**
     * Gets autocompletable content to be added to the editor when selected.
     */
    fun getContentToInsert(context: Context): CharSequence
}
