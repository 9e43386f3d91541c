/*
 * Decides whether a parsed entity has no visible content by rendering each node to a Boolean.
 * Plain and escaped characters count as blank only when they are whitespace, and links only when
 * their display text is blank. Mentions, cashtags, hashtags and emoji are never blank. Bold,
 * italic, bullet lists, code blocks and profanity pass their child's answer through.
 */
package com.torrotra.modules.message.rendering.conversations

import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

object IsBlankRenderer : ParsedEntityRenderer<Boolean> {

    override fun renderParagraph(): Boolean = true

    override fun renderChar(c: Char): Boolean = c.isWhitespace()
    override fun renderEscapedChar(c: Char): Boolean = c.isWhitespace()
    override fun renderLink(displayText: String, url: String): Boolean = displayText.isBlank()
    override fun renderMention(userMinimal: UserMinimal): Boolean = false
    override fun renderCashtag(text: String): Boolean = false
    override fun renderHashtag(text: String): Boolean = false
    override fun renderEmoji(emoji: Emoji): Boolean = false
    /**
     * Replies, forwards and paragraph breaks count as blank whatever their child or metadata
     * holds.
     */
    override fun renderReply(metadata: String, child: Boolean): Boolean = true
    override fun renderForward(metadata: String, child: Boolean): Boolean = true

    override fun renderCodeBlock(child: Boolean): Boolean = child

    override fun renderProfanity(child: Boolean): Boolean = child

    override fun renderBold(child: Boolean): Boolean = child

    override fun renderItalic(child: Boolean): Boolean = child

    override fun renderBulletList(child: Boolean): Boolean = child
    /**
     * The result is blank only if every part is blank; an empty collection gives true, so a node
     * with no parts is blank.
     */
    override fun Iterable<Boolean>.merge(): Boolean =
        all { it }
}
