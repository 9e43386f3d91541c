/*
 * Builds, on first use, a map from start offset to emoji range, covering both emoji characters and
 * short-name emojis found in the body. When the character after the cursor starts one of those
 * ranges, the iterator is run forward over the range and an entity for it is returned. Otherwise
 * the result is null and the cursor stays put.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import android.util.SparseArray
import com.torrotra.modules.emoji.one.EmojiManager
import com.torrotra.modules.emoji.one.EmojiRange
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.EmojiEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.IgnoreLimitationIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

class EmojiSubParser(
    body: CharSequence
) : SubParser {

    private val emojis by lazy {
        SparseArray<EmojiRange>().apply {
            // SparseArray.append falls back to put for a key it already has, so a short-name range
            // starting at the same offset replaces an emoji range.
            EmojiManager.findAllEmojis(body).forEach { this.append(it.start, it) }
            EmojiManager.findAllShortNameEmojis(body).forEach { this.append(it.start, it) }
        }
    }

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): EmojiEntity? {
        // The limit compares the current index, or 0 when absent, with range.end - 1. For example,
        // a range with start 4 and end 7 matches when the next index is 4 and stops once index 6
        // is reached.
        return bodyIterator.previous.nPlusOne?.index?.let { emojis[it] }?.let { range ->
            // Consume the characters covered by the emoji
            LimitingIterator(IgnoreLimitationIterator(bodyIterator)) { it.n?.index ?: 0 >= range.end - 1 }.forEach { }
            EmojiEntity(range)
        }
    }
}
