package com.torrotra.modules.message.parsing.markdown.subparser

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

class EmojiSubParser(body: CharSequence) : SubParser {
    /**
     * Keyed by start index. SparseArray.append replaces an existing key, so a short-name match at
     * the same start as a Unicode emoji wins.
     */
    private val emojis: SparseArray<EmojiRange> by lazy {
        SparseArray<EmojiRange>().apply {
            EmojiManager.findAllEmojis(body).forEach {
                append(it.start, it)
            }
            EmojiManager.findAllShortNameEmojis(body).forEach {
                append(it.start, it)
            }
        }
    }

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): EmojiEntity? {
        bodyIterator.previous.nPlusOne?.let { next ->
            val emojiRange = emojis[next.index]

            if (emojiRange != null) {
                // For example, with an emoji spanning end index 8, the iterator stops at cursor
                // index 7, leaving the last step to the driving loop.
                val limitingIterator = LimitingIterator(
                    IgnoreLimitationIterator(bodyIterator)
                ) {
                    /*
                     * -1 to account for the loop driving state machine for
                     * iterating the underlying message so that emoji doesn't
                     * get parsed multiple times for the same part of the text
                     */
                    (it.n?.index ?: 0) >= emojiRange.end - 1
                }

                /**
                 * We need to consume the iterator even if
                 * we no longer care about the return value
                 * so that it'll position itself at the right
                 * index
                 */
                while (limitingIterator.hasNext()) limitingIterator.next()

                // Returned only after the iterator has moved past the emoji, so its characters are
                // not parsed again as text.
                return EmojiEntity(emojiRange)
            }
        }

        return null
    }
}
