package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteCreateHashtagBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateHashtagItemView

/**
 * Autocomplete entry to represent the ability to create a new hashtag.
 */
data class CreateHashtagAutocompletable(override val hashtag: Hashtag) :
    BaseHashtagAutocompletable<CreateHashtagItemView>(hashtag) {

    /**
     * Inflated without attaching, because the list adds the row to its parent itself.
     */
    override fun createView(
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): CreateHashtagItemView =
        ViewAutocompleteCreateHashtagBinding
            .inflate(
                layoutInflater,
                parent,
                false
            )
            .root

    /**
     * A convertView of another type gives null here, so getView inflates a fresh one.
     */
    override fun reuseView(convertView: View?): CreateHashtagItemView? =
        convertView as? CreateHashtagItemView

    override fun populateView(view: CreateHashtagItemView) {
        // Sets the row's text and its typed tag, replacing any from reuse.
        view.setTag(hashtag)
    }
}
