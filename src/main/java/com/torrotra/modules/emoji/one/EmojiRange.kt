/*
 * Span of an emoji in text: start inclusive, end exclusive.
 */
package com.torrotra.modules.emoji.one

data class EmojiRange(val start: Int, val end: Int, val emoji: Emoji)
