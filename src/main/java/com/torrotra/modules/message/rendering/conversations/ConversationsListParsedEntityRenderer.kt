/*
 * Flattens a parsed message tree into one Spanned for the conversations list: bold, italic and
 * code formatting is dropped, replies and forwards vanish, paragraphs become newlines, bullets get
 * a prefix, and mentions, hashtags and cashtags get a medium typeface. Children are rendered first
 * and joined by merge, so spans set on leaves carry into the parent text.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer
import com.torrotra.modules.ui.alias.toDisplayName

object ConversationsListParsedEntityRenderer : ParsedEntityRenderer<Spanned> {

  private const val SINGLE_NEW_LINE = "\n"
  internal const val BULLET_LIST_PREFIX = "\u2022 "

  /**
   * Shared by every render call on this object and never reset, so each medium span gets a fresh,
   * increasing index.
   */
  private var typefaceCount: Int = 0

  /**
   * The span covers the whole current text with exclusive bounds, so text appended next to it
   * later is not styled; the distinct index makes every IndexedTypefaceSpan unequal to the others.
   */
  private fun <S : Spannable> S.medium(): S =
    apply { setSpan(IndexedTypefaceSpan("sans-serif-medium", typefaceCount++), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

  /**
   * Children are appended in order along with their spans; no children gives an empty builder.
   */
  override fun Iterable<Spanned>.merge(): Spanned =
    SpannableStringBuilder().apply {
      this@merge.forEach { child ->
        append(child)
      }
    }

  override fun renderChar(char: Char): Spanned = SpannedString(char.toString())

  override fun renderEscapedChar(char: Char): Spanned = SpannedString(char.toString())

  override fun renderParagraph(): Spanned = SpannedString(SINGLE_NEW_LINE)

  override fun renderBulletList(child: Spanned): Spanned = SpannableStringBuilder().apply {
    append(BULLET_LIST_PREFIX)
    append(child)
  }

  override fun renderForward(metadata: String, child: Spanned) = SpannedString("")

  override fun renderReply(metadata: String, child: Spanned) = SpannedString("")

  override fun renderBold(child: Spanned) = child

  override fun renderProfanity(child: Spanned) = child

  override fun renderItalic(child: Spanned) = child

  override fun renderMention(userMinimal: UserMinimal): Spanned =
    SpannableStringBuilder()
      .append('@')
      .append(userMinimal.toDisplayName())
      .medium()

  /**
   * Only the display text is kept; the url does not appear in the preview.
   */
  override fun renderLink(displayText: String, url: String): Spanned = SpannedString(displayText)

  override fun renderHashtag(text: String): Spanned = SpannableString("#$text").medium()

  /**
   * The first dollar sign is literal, so text "AAPL" renders as "$AAPL".
   */
  override fun renderCashtag(text: String): Spanned = SpannableString("$$text").medium()

  override fun renderEmoji(emoji: Emoji): Spanned = SpannedString(emoji.unicode)

  override fun renderCodeBlock(child: Spanned) = child
}
