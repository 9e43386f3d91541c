/*
 * Turns one UserInflated into a mention autocomplete choice. getContentToInsert renders that
 * user's mention through RichTextEditorParsedEntityRenderer, whose result is a function of the
 * Context, and appends a space. populateView fills a MentionItemView from the user's properties:
 * the display name as title, the title and company name as subtitle, and an avatar built from
 * initials, thumbnail URL and the cross-pod flag.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.message.rendering.rich.text.editor.RichTextEditorParsedEntityRenderer
import com.torrotra.modules.ui.alias.toDisplayNameWithActualName
import com.torrotra.modules.ui.core.toInitials
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteMentionBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.MentionItemView

internal data class MentionAutocompletable(
  val userInflated: UserInflated
) : BaseAutocompletable<MentionItemView>() {
  override val constraint: AutocompletableConstraint
    get() = AutocompletableConstraint.Mention

  override fun getContentToInsert(context: Context): CharSequence {
    return SpannableStringBuilder()
      .append(RichTextEditorParsedEntityRenderer.renderMention(userInflated)(context))
      .append(' ')
  }

  override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): MentionItemView {
    return ViewAutocompleteMentionBinding.inflate(layoutInflater, parent, false).root
  }

  override fun reuseView(view: View?): MentionItemView? = view as? MentionItemView

  override fun populateView(view: MentionItemView) {
    view.isEnabled = true

    val properties = userInflated.properties

    view.setTitle(userInflated.toDisplayNameWithActualName())
    // A null title or company name is dropped before joining. With both present the subtitle is
    // title, middle-dot string, company; with one present it is just that value; with neither it
    // is empty.
    view.setSubtitle(
      listOfNotNull(properties.title, properties.companyName)
        .joinToString(separator = view.context.getString(R.string.generic_token_middle_dot))
    )
    // The same isCrossPod flag marks the row as external and is also passed to the avatar
    // configuration below.
    view.setExternal(properties.isCrossPod)
    view.setAvatar(
      AvatarConfiguration(
        initials = properties.toInitials(),
        path = properties.avatar?.thumbnailUrl,
        isCrossPod = properties.isCrossPod
      )
    )
  }
}
