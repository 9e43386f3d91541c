/*
 * Turns a parsed entity into markdown text with span lists. Each node renders to a GetMarkdown,
 * which is evaluated only once its start offset is known, so every span holds an absolute position
 * in the final string. Wrappers shift the offset past the prefix they add. merge gives each child
 * the offset just past the text built so far. Replies and forwards render as empty text.
 */
package com.torrotra.modules.message.rendering.markdown

import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

object MarkdownParsedEntityRenderer : ParsedEntityRenderer<GetMarkdown> {
    override fun renderChar(c: Char) = GetMarkdown(c.toString())

    override fun renderEscapedChar(c: Char) = GetMarkdown("\\$c")

    override fun renderParagraph(): GetMarkdown = GetMarkdown("\n\n")

    /**
     * The child starts after "**", so it gets i + 2: a mention at offset 0 inside bold is recorded
     * from 2.
     */
    override fun renderBold(child: GetMarkdown) = GetMarkdown { i -> child(i + 2).let { it.copy(string = "**${it.string}**") } }
    override fun renderItalic(child: GetMarkdown) = GetMarkdown { i -> child(i + 1).let { it.copy(string = "_${it.string}_") } }
    /**
     * " - " is three characters long, which is why the child gets i + 3.
     */
    override fun renderBulletList(child: GetMarkdown): GetMarkdown = GetMarkdown { i ->
        child(i + 3).let {
            it.copy(
                string = " - ${it.string}"
            )
        }
    }

    /**
     * The span covers the leading "@", so its end is i plus the full prefixed length.
     */
    override fun renderMention(userMinimal: UserMinimal) = GetMarkdown { i ->
        "@${userMinimal.name.actual}".let { Markdown(it, mentions = listOf(Mention(i, i + it.length, userMinimal))) }
    }

    override fun renderLink(displayText: String, url: String) =
        GetMarkdown { i -> Markdown(displayText, urls = listOf(Url(i, i + displayText.length, url))) }

    /**
     * The tag body keeps its "$" prefix, and the span includes it.
     */
    override fun renderCashtag(text: String) = GetMarkdown { i -> "$$text".let { Markdown(it, tags = listOf(Tag(i, i + it.length, it))) } }

    override fun renderHashtag(text: String) = GetMarkdown { i -> "#$text".let { Markdown(it, tags = listOf(Tag(i, i + it.length, it))) } }

    override fun renderEmoji(emoji: Emoji) =
        GetMarkdown { i -> emoji.shortName.let { Markdown(it, customs = listOf(Custom(i, i + it.length, it))) } }

    override fun renderReply(metadata: String, child: GetMarkdown) = GetMarkdown("")

    override fun renderForward(metadata: String, child: GetMarkdown): GetMarkdown = GetMarkdown("")

    /**
     * Starts the first part at i and each later part at i plus the accumulated length, e.g. "ab"
     * then "#x" gives Tag(2, 4). An empty collection yields Markdown("").
     */
    override fun Iterable<GetMarkdown>.merge(): GetMarkdown = GetMarkdown { i ->
        fold(null as Markdown?) { acc, getMarkdown ->
            if (acc == null) getMarkdown(i)
            else getMarkdown(i + acc.string.length).let {
                acc.copy(
                    string = acc.string + it.string,
                    customs = acc.customs + it.customs,
                    mentions = acc.mentions + it.mentions,
                    tags = acc.tags + it.tags,
                    urls = acc.urls + it.urls
                )
            }
        } ?: Markdown("")
    }

    override fun renderCodeBlock(child: GetMarkdown): GetMarkdown = child

    override fun renderProfanity(child: GetMarkdown): GetMarkdown = child
}
