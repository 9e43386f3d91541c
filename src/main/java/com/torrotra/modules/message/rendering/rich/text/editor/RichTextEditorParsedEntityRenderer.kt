/*
 * Turns each parsed message entity into a Deferred that builds a Spanned once it is invoked with a
 * context, so spans that need a context are created only at render time. Wrapping renderers invoke
 * their child with the same context, copy the result into a builder and cover its whole length
 * with one span. Merge joins sibling results in order. Mentions, cashtags and hashtags become a
 * single placeholder character that carries their span.
 */
package com.torrotra.modules.message.rendering.rich.text.editor

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer
import com.torrotra.modules.ui.core.Deferred
import com.torrotra.modules.ui.rich.text.editor.span.BoldSpan
import com.torrotra.modules.ui.rich.text.editor.span.CashtagSpan
import com.torrotra.modules.ui.rich.text.editor.span.HashtagSpan
import com.torrotra.modules.ui.rich.text.editor.span.ItalicSpan
import com.torrotra.modules.ui.rich.text.editor.span.MentionSpan
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan

/**
 * Renderer that traverses the parsed message and returns the rich text editor's editor version
 * message as a [Spanned] object.
 */
internal object RichTextEditorParsedEntityRenderer : ParsedEntityRenderer<Deferred<Spanned>> {
  /**
   * Plain and escaped characters are wrapped right away, because they need no context.
   */
  override fun renderChar(content: Char): Deferred<Spanned> =
      Deferred(SpannedString(content.toString()))

  override fun renderEscapedChar(displayValue: Char): Deferred<Spanned> =
      Deferred(SpannedString(displayValue.toString()))

  /**
   * A paragraph takes no child and renders as a single line break.
   */
  override fun renderParagraph(): Deferred<Spanned> =
      Deferred(SpannedString(SINGLE_NEW_LINE))

  override fun renderBold(child: Deferred<Spanned>): Deferred<Spanned> =
      Deferred { context ->
        SpannableStringBuilder(child(context)).apply {
          // The span covers 0 to length of the copied child, so a child "ab" is bold on both
          // characters. The exclusive-exclusive flags keep text typed at either edge outside the
          // span.
          setSpan(BoldSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

  override fun renderItalic(child: Deferred<Spanned>): Deferred<Spanned> =
      Deferred { context ->
        SpannableStringBuilder(child(context)).apply {
          setSpan(ItalicSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

  override fun renderBulletList(child: Deferred<Spanned>): Deferred<Spanned> =
      Deferred { context ->
        SpannableStringBuilder(child(context)).apply {
          // A new bullet span is built for each list from this context, so its margins and radius
          // follow that context's resources.
          setSpan(RichTextEditorBulletPointSpan(context), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

  override fun renderMention(userMinimal: UserMinimal): Deferred<Spanned> =
      Deferred {
        // The builder holds exactly one character, so the span covers range 0 to 1. The user data
        // lives in the span, not in the text.
        SpannableStringBuilder().apply {
          // Placeholder character that carries the span
          append('\u0000')
          setSpan(
            MentionSpan(it, userMinimal),
            0, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

  override fun renderLink(displayText: String, url: String): Deferred<Spanned> =
      Deferred(SpannableString(displayText))

  override fun renderCashtag(text: String): Deferred<Spanned> =
      Deferred {
        SpannableStringBuilder().apply {
          // Placeholder character that carries the span
          append('\u0000')
          // This uses the same one-character layout as mentions. The cashtag text goes to the span
          // and is not appended.
          setSpan(CashtagSpan(it, text), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

  override fun renderHashtag(text: String): Deferred<Spanned> =
      Deferred {
        SpannableStringBuilder().apply {
          // Placeholder character that carries the span
          append('\u0000')
          // The hashtag text is carried by the span, not by the single placeholder character.
          setSpan(HashtagSpan(it, text), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

  /**
   * The emoji is inserted as its unicode text with no span, and this lambda ignores the context.
   */
  override fun renderEmoji(emoji: Emoji): Deferred<Spanned> =
      Deferred { SpannedString(emoji.unicode) }

  override fun renderProfanity(child: Deferred<Spanned>): Deferred<Spanned> =
      Deferred { context ->
        SpannableStringBuilder(child(context)).apply {
          // The profanity span needs the context and wraps the whole child, in the same way as
          // bold and italic.
          setSpan(ProfanitySpan(context), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

  override fun renderForward(metadata: String, child: Deferred<Spanned>): Deferred<Spanned> =
      // RTE does not support forward or reply messages
      Deferred { SpannedString("") }

  override fun renderReply(metadata: String, child: Deferred<Spanned>): Deferred<Spanned> =
      // RTE does not support forward or reply messages
      Deferred { SpannedString("") }

  /**
   * Code blocks pass the child through unchanged and add no span.
   */
  override fun renderCodeBlock(child: Deferred<Spanned>): Deferred<Spanned> = child

  override fun Iterable<Deferred<Spanned>>.merge(): Deferred<Spanned> {
    return Deferred { context ->
      SpannableStringBuilder().apply {
        // Each child is invoked with the same context and appended in iteration order, which
        // carries its spans into the builder. An empty iterable gives an empty builder.
        this@merge.forEach { append(it.invoke(context)) }
      }
    }
  }
  private const val SINGLE_NEW_LINE = "\n"
}
