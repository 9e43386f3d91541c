/*
 * Builds the autocomplete row for one hashtag: createView inflates a HashtagItemView without
 * attaching it to the parent, and populateView shows the hashtag's value as the row's text.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteHashtagBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.HashtagItemView

internal data class HashtagAutocompletable(
  override val hashtag: Hashtag
) : BaseHashtagAutocompletable<HashtagItemView>(hashtag) {

  override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): HashtagItemView =
    ViewAutocompleteHashtagBinding.inflate(layoutInflater, parent, false).root

  /**
   * A recycled view of any other type, or a null view, yields null instead of throwing a cast
   * failure.
   */
  override fun reuseView(view: View?): HashtagItemView? = view as? HashtagItemView

  override fun populateView(view: HashtagItemView) {
    view.setText(hashtag.value)
  }
}
