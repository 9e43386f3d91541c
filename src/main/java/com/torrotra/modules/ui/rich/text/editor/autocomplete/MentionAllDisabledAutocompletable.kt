/*
 * Presents the mention-all row in a disabled state. It uses the same title and icon as the enabled
 * version, but its plural subtitle is built from
 * RichTextEditorViewModel.MAX_CONVERSATION_MEMBER_COUNT_FOR_MENTION_ALL rather than from a list of
 * users.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.ui.core.imaging.ResourceDrawablePlaceholderGetter
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModel
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteMentionBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.MentionItemView

internal class MentionAllDisabledAutocompletable : BaseAutocompletable<MentionItemView>() {
  override val constraint: AutocompletableConstraint
    get() = AutocompletableConstraint.Mention

  override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): MentionItemView {
    return ViewAutocompleteMentionBinding.inflate(layoutInflater, parent, false).root
  }

  override fun reuseView(view: View?): MentionItemView? = view as? MentionItemView

  override fun populateView(view: MentionItemView) {
    // Set on every populate, so a reused row that another item had enabled is switched back to
    // disabled.
    view.isEnabled = false
    view.setTitle(R.string.rte_mention_all_title)
    view.setSubtitle(
      view.context.resources.getQuantityString(
        R.plurals.rte_mention_all_disabled_subtitle,
        RichTextEditorViewModel.MAX_CONVERSATION_MEMBER_COUNT_FOR_MENTION_ALL,
        RichTextEditorViewModel.MAX_CONVERSATION_MEMBER_COUNT_FOR_MENTION_ALL
      )
    )
    view.setExternal(false)
    view.setAvatar(Configuration(ResourceDrawablePlaceholderGetter(R.drawable.ic_rte_autocomplete_mention)))
  }

  override fun getContentToInsert(context: Context): CharSequence {
    // Inserts only a plain "@", with no spans and no rendered user.
    return "@"
  }
}
