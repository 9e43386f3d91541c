/*
 * Turns parsed message entities into styled Android text for notifications. Each render method
 * returns a Deferred that builds its Spanned only when invoked with a context, and it invokes its
 * child Deferreds at that point, so nested entities become one lazy tree resolved in a single
 * pass. merge joins sibling results in order. ParsedEntity.render hands this object to the
 * entity's own render and invokes the result inside a new Deferred, so nothing is built until the
 * caller supplies a context.
 */
package com.torrotra.modules.message.rendering.notification

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.ui.alias.toDisplayName
import com.torrotra.modules.ui.core.Deferred
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan
import com.torrotra.modules.ui.rich.text.editor.span.QuoteSpan

/**
 * [ParsedEntityRenderer] for notifications.
 */
object NotificationParsedEntityRenderer : ParsedEntityRenderer<Deferred<Spanned>> {
    /**
     * Applies a bold style over the whole text.
     */
    private fun <S : Spannable> S.bold(): S = apply {
        // The span runs from 0 to the current length with exclusive edges, so text appended later,
        // as merge and the builders do, does not become bold.
        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Escaped and unescaped characters both render as the bare character, so no escape marker
     * reaches the notification.
     */
    override fun renderChar(c: Char): Deferred<Spanned> = Deferred { SpannedString(c.toString()) }
    override fun renderEscapedChar(c: Char): Deferred<Spanned> = Deferred { SpannedString(c.toString()) }
    /**
     * Copying the child into a SpannableString keeps the child's spans and allows the bold style
     * to be laid over them.
     */
    override fun renderBold(child: Deferred<Spanned>): Deferred<Spanned> =
        Deferred { context -> SpannableString(child.invoke(context)).bold() }
    override fun renderItalic(child: Deferred<Spanned>): Deferred<Spanned> = Deferred { context ->
        SpannableString(child.invoke(context)).apply { setSpan(StyleSpan(Typeface.ITALIC), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    private const val BULLET_LIST_PREFIX = "\u2022 "
    /**
     * The prefix is added once, before the whole child, not before each line inside it.
     */
    override fun renderBulletList(child: Deferred<Spanned>): Deferred<Spanned> = Deferred { context ->
        SpannableStringBuilder().append(BULLET_LIST_PREFIX).append(child.invoke(context))
    }

    /**
     * A paragraph contributes only a line break and has no child text.
     */
    override fun renderParagraph(): Deferred<Spanned> = Deferred { SpannedString(SINGLE_NEW_LINE) }
    /**
     * The child Deferred is returned as it is, so code blocks get no extra styling.
     */
    override fun renderCodeBlock(child: Deferred<Spanned>): Deferred<Spanned> = child
    /**
     * The leading marker is bold along with the name, because bold() runs on the finished builder.
     */
    override fun renderMention(userMinimal: UserMinimal): Deferred<Spanned> =
        Deferred { SpannableStringBuilder().append('@').append(userMinimal.toDisplayName()).bold() }
    override fun renderCashtag(text: String): Deferred<Spanned> =
        Deferred { SpannableStringBuilder().append('$').append(text).bold() }
    override fun renderHashtag(text: String): Deferred<Spanned> =
        Deferred { SpannableStringBuilder().append('#').append(text).bold() }
    /**
     * The url is dropped and only displayText is shown.
     */
    override fun renderLink(displayText: String, url: String): Deferred<Spanned> = Deferred { SpannedString(displayText) }
    override fun renderEmoji(emoji: Emoji): Deferred<Spanned> = Deferred { SpannedString(emoji.unicode) }
    override fun renderProfanity(child: Deferred<Spanned>): Deferred<Spanned> = Deferred { context ->
        SpannableString(child.invoke(context)).apply { setSpan(ProfanitySpan(context), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    override fun renderReply(metadata: String, child: Deferred<Spanned>): Deferred<Spanned> = Deferred { context ->
        val builder = SpannableStringBuilder()
        builder.append(context.getString(R.string.reply_prefix)).append(SINGLE_NEW_LINE)
        builder.append(metadata).append(SINGLE_NEW_LINE)
        // This span is set before the child is appended, so for a prefix "R" and metadata "m" it
        // covers only "R\nm\n", the range 0 to 4.
        builder.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(child.invoke(context)).append(SINGLE_NEW_LINE)
        // The quote span is set last and spans everything, including the child and the trailing
        // newline: with child "hi" it covers "R\nm\nhi\n", the range 0 to 7.
        builder.setSpan(QuoteSpan(context.getColor(R.color.electricity_50)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder
    }

    /**
     * This builds the same layout as renderReply and differs only in the prefix string and the
     * quote color.
     */
    override fun renderForward(metadata: String, child: Deferred<Spanned>): Deferred<Spanned> = Deferred { context ->
        val builder = SpannableStringBuilder()
        builder.append(context.getString(R.string.forward_prefix)).append(SINGLE_NEW_LINE)
        builder.append(metadata).append(SINGLE_NEW_LINE)
        builder.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(child.invoke(context)).append(SINGLE_NEW_LINE)
        builder.setSpan(QuoteSpan(context.getColor(R.color.graphite_50)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder
    }

    /**
     * This is declared after its first uses, which works because members of an object are not
     * bound to their textual order.
     */
    private const val SINGLE_NEW_LINE = "\n"

    /**
     * Merge multiple [Deferred] together
     */
    override fun Iterable<Deferred<Spanned>>.merge(): Deferred<Spanned> = Deferred { context ->
        val builder = SpannableStringBuilder()
        // Every child is invoked with the same context and appended in iteration order, and an
        // empty iterable yields an empty Spanned.
        for (deferred in this@merge) {
            builder.append(deferred.invoke(context))
        }
        builder
    }

    /**
     * @receiver [ParsedEntity] to be rendered
     * @return [Deferred] producing the rendered [Spanned]
     */
    fun ParsedEntity.render(): Deferred<Spanned> = Deferred { context ->
        render(NotificationParsedEntityRenderer).invoke(context)
    }
}
