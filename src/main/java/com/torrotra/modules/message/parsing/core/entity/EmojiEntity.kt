/*
 * Leaf entity holding an EmojiRange; rendering passes just the range's emoji property to
 * renderEmoji.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.emoji.one.EmojiRange
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class EmojiEntity(val emojiRange: EmojiRange) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderEmoji(emojiRange.emoji)
    }
}
