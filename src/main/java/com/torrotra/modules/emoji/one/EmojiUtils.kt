package com.torrotra.modules.emoji.one

import java.util.regex.Matcher
import java.util.regex.Pattern

object EmojiUtils {

    /**
     * Any single whitespace character.
     */
    private val SPACE_REMOVAL = Pattern.compile("[\\s]")

    /**
     * Returns true when all characters on the current String match the [EmojiManager.emojiRepetitivePattern] pattern.
     * Since that pattern would also match an empty String.
     */
    fun String?.isOnlyEmojis(): Boolean {
        return when {
            isNullOrEmpty() -> false
            else -> {
                EmojiManager.emojiRepetitivePattern?.let {
                    // Whitespace is stripped first, so emojis separated by spaces still count as
                    // emoji-only.
                    val removedRegex = SPACE_REMOVAL
                        .matcher(this)
                        .replaceAll(Matcher.quoteReplacement(""))
                    // matches() must cover the whole stripped string, not just part of it.
                    it.matcher(removedRegex).matches()
                } ?: false
            }
        }
    }

    /**
     * Returns the ranges for Emojis within the current String based over all the available
     * emojis compiled by EmojiManager
     */
    fun String?.emojis(): List<EmojiRange> {
        return EmojiManager.findAllEmojis(this)
    }

    /**
     * Returns the ranges for Emojis within the current String based over all the available
     * emojis compiled by EmojiManager which are represented by a Short Name, e.g.: :grinning:
     */
    fun String?.shortNameEmojis(): List<EmojiRange> {
        return EmojiManager.findAllShortNameEmojis(this)
    }

    /**
     * Returns the number of Emojis within the current String based over all the available
     * emojis compiled by EmojiManager
     */
    fun String?.emojisCount(): Int {
        // Counts only matches with a map entry; null or empty text gives 0.
        return emojis().size
    }
}
