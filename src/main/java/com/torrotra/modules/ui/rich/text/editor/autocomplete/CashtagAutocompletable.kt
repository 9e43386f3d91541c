/*
 * Row for an existing cashtag: BaseAutocompletable.getView reuses convertView only when it is
 * already a CashtagItemView, otherwise inflates a new unattached one, and either way writes the
 * cashtag's value as the row text.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteCashtagBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.CashtagItemView

/**
 * Autocomplete entry to represent an existing cashtag.
 */
internal data class CashtagAutocompletable(
    override val cashtag: Cashtag
) : BaseCashtagAutocompletable<CashtagItemView>(cashtag) {

    override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): CashtagItemView =
        ViewAutocompleteCashtagBinding
            .inflate(
                layoutInflater,
                parent,
                false
            )
            .root

    /**
     * The as? cast yields null for any other row type, which sends getView on to createView.
     */
    override fun reuseView(convertView: View?): CashtagItemView? =
        convertView as? CashtagItemView

    override fun populateView(view: CashtagItemView) {
        view.setText(cashtag.value)
    }
}
