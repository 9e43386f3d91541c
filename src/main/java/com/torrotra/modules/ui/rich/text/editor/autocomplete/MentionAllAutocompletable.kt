/*
 * Offers a mention of all the listed users as a single autocomplete choice. getContentToInsert
 * renders each user through RichTextEditorParsedEntityRenderer.renderMention and joins the results
 * into one spannable text. renderMention returns a function of the Context, which is why the
 * second map call invokes it. populateView shows a fixed title, a plural subtitle based on the
 * user count and a placeholder mention icon as the avatar. The Mention constraint places the item
 * under mention autocompletion.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.message.rendering.rich.text.editor.RichTextEditorParsedEntityRenderer
import com.torrotra.modules.ui.core.imaging.ResourceDrawablePlaceholderGetter
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteMentionBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.MentionItemView

internal data class MentionAllAutocompletable(
  val users: List<UserMinimal>
) : BaseAutocompletable<MentionItemView>() {
  override val constraint: AutocompletableConstraint
    get() = AutocompletableConstraint.Mention

  override fun getContentToInsert(context: Context): CharSequence {
    val content = SpannableStringBuilder()

    users
      .map { RichTextEditorParsedEntityRenderer.renderMention(it) }
      .map { it(context) }
      .forEach {
        // A space follows every mention, so two users give mention, space, mention, space, and an
        // empty list gives empty text.
        content.append(it)
          .append(' ')
      }

    return content
  }

  override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): MentionItemView {
    return ViewAutocompleteMentionBinding.inflate(layoutInflater, parent, false).root
  }

  override fun reuseView(view: View?): MentionItemView? = view as? MentionItemView

  override fun populateView(view: MentionItemView) {
    view.isEnabled = true
    view.setTitle(R.string.rte_mention_all_title)
    // users.size is passed twice: once to pick the quantity form and once as the format argument.
    // For 3 users, 3 both selects the form and fills in the number.
    view.setSubtitle(
      view.context.resources.getQuantityString(
        R.plurals.rte_mention_all_subtitle,
        users.size,
        users.size
      )
    )
    view.setExternal(false)
    view.setAvatar(Configuration(ResourceDrawablePlaceholderGetter(R.drawable.ic_rte_autocomplete_mention)))
  }
}
