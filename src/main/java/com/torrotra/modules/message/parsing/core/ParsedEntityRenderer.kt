/*
 * A contract for rendering parsed entities into an output type T. Container methods wrap a child
 * that is already rendered, and leaf methods build T from a character, text, user or emoji.
 */
package com.torrotra.modules.message.parsing.core

import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji

interface ParsedEntityRenderer<T> {

    /**
     * Folds sibling renderings into one T, so several children can be passed as a single child.
     */
    fun Iterable<T>.merge(): T

    fun renderLink(displayText: String, url: String): T
    fun renderMention(userMinimal: UserMinimal): T
    fun renderHashtag(text: String): T
    fun renderCashtag(text: String): T
    fun renderEmoji(emoji: Emoji): T
    fun renderReply(metadata: String, child: T): T
    fun renderForward(metadata: String, child: T): T

    fun renderParagraph(): T
    fun renderBulletList(child: T): T

    fun renderBold(child: T): T
    fun renderItalic(child: T): T
    fun renderProfanity(child: T): T
    fun renderCodeBlock(child: T): T
    fun renderEscapedChar(char: Char): T
    fun renderChar(char: Char): T

}
