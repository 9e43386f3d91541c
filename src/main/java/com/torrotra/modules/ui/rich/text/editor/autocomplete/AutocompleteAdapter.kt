/*
 * Feeds autocomplete rows to an ArrayAdapter: each row's view is built by its own Autocompletable
 * item, and filtering goes to a ListFilter that classifies constraints through
 * AutocompletableConstraint and reports to the caller's filtering callback.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.torrotra.modules.ui.rich.text.editor.filter.ListFilter

/**
 * Adapter for the autocomplete suggestions shown for selection.
 */
internal class AutocompleteAdapter(
    context: Context,
    private val filteringCallback: (AutocompletableConstraint, String) -> Unit
) : ArrayAdapter<Autocompletable>(context, 0) {

    private val layoutInflater: LayoutInflater by lazy {
        com.torrotra.modules.layout.inflater.LayoutInflater.from(context)
    }

    /**
     * Built once at construction and returned by every getFilter call, so the callback is
     * registered a single time.
     */
    private val listFilter = ListFilter(
        context,
        this,
        AutocompletableConstraint
    ).apply {
        setFilteringCallback(filteringCallback)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A position with no item throws instead of yielding a blank row.
        return getItem(position)?.getView(convertView, parent, layoutInflater)
            ?: throw IllegalArgumentException(
                "Cannot retrieve autocompelete adapter item at position $position"
            )
    }

    override fun getFilter(): Filter = listFilter
}
