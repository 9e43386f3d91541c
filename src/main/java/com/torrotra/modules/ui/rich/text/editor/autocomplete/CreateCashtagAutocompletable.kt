package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteCreateCashtagBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateCashtagItemView

/**
 * Autocomplete entry to represent the ability to create a new cashtag.
 */
data class CreateCashtagAutocompletable(override val cashtag: Cashtag) :
    BaseCashtagAutocompletable<CreateCashtagItemView>(cashtag) {

    /**
     * Inflated without attaching, because the list adds the row to its parent itself.
     */
    override fun createView(
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): CreateCashtagItemView =
        ViewAutocompleteCreateCashtagBinding
            .inflate(
                layoutInflater,
                parent,
                false
            )
            .root

    /**
     * A convertView of another type gives null here, so getView inflates a fresh one.
     */
    override fun reuseView(convertView: View?): CreateCashtagItemView? =
        convertView as? CreateCashtagItemView

    override fun populateView(view: CreateCashtagItemView) {
        // Sets the row's text and its typed tag, replacing any from reuse.
        view.setTag(cashtag)
    }
}
