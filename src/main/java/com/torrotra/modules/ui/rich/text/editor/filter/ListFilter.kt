/*
 * Filters an ArrayAdapter in place: the typed text is turned into a constraint value, and every
 * item whose own constraint differs is removed from the adapter, so the adapter's contents are the
 * result. An optional callback then receives that constraint and the raw text. The returned count
 * is only a size hint, because publishResults does nothing.
 */
package com.torrotra.modules.ui.rich.text.editor.filter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable

class ListFilter<C, F : Filterable<C>>(
    private val context: Context,
    private val arrayAdapter: ArrayAdapter<F>,
    private val constraint: Constraint<C>
) : Filter() {

    private var filteringCallback: ((C, String) -> Unit)? = null

    override fun performFiltering(constraintCharSequence: CharSequence?): FilterResults {
        // Suspend change notifications while items are being removed.
        arrayAdapter.setNotifyOnChange(false)
        val constraint = this.constraint.getConstraint(constraintCharSequence)
        var isAdapterModified = false
        var i = 0
        // The index advances only past kept items, because removal shifts the next item into the
        // same slot.
        while (i != arrayAdapter.count) {
            val item = arrayAdapter.getItem(i)
            if (item != null) {
                if (item.constraint == constraint) {
                    i++
                } else {
                    isAdapterModified = true
                    // For example, with items [A, B] and B not matching, i stays at 1, B is
                    // removed, and the count drops to 1, which ends the loop.
                    arrayAdapter.remove(item)
                }
            }
        }
        // Notify once if items were removed, otherwise just restore notifications.
        if (isAdapterModified) {
            arrayAdapter.notifyDataSetChanged()
        } else {
            arrayAdapter.setNotifyOnChange(true)
        }
        // The text goes through a string template, so null text reaches the callback as "null".
        filteringCallback?.invoke(constraint, "$constraintCharSequence")
        return FilterResults().apply {
            // Null or empty text reports 0, and any other text reports 5, regardless of how many
            // items remain after removal.
            count = if (constraintCharSequence == null || constraintCharSequence.isEmpty()) {
                FILTER_RESULTS_EMPTY
            } else {
                FILTER_RESULTS_MAX
            }
        }
    }

    override fun convertResultToString(resultValue: Any?): CharSequence {
        // Any value that isn't Autocompletable converts to an empty string, so nothing is
        // inserted.
        return if (resultValue is Autocompletable) {
            resultValue.getContentToInsert(context)
        } else {
            ""
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        /* No op. No need to handle the results of the filter.
         * This is done through the provided arrayAdapter.
         */
    }

    fun setFilteringCallback(filteringCallback: ((C, String) -> Unit)?) {
        this.filteringCallback = filteringCallback
    }

    private companion object {
        private const val FILTER_RESULTS_MAX = 5
        private const val FILTER_RESULTS_EMPTY = 0
    }
}
